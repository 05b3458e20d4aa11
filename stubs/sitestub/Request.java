// Stand-in (site server, see SiteServer): one request to a site, with its path and parameters.
package sitestub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Request {

	/** Leading path words that name the search action, not its key. */
	private static final Set<String> ACTIONS = Set.of("search", "s", "q", "list", "so", "kw", "api");

	final String host;
	final String rawPath;
	/** The path's segments, decoded, without the empty ones. */
	final List<String> segments = new ArrayList<>();
	/** The query's parameters, and a POSTed form's, decoded. */
	final Map<String, String> params = new HashMap<>();

	Request(HttpExchange exchange, String host) throws IOException {
		this.host = host;
		URI uri = exchange.getRequestURI();
		rawPath = uri.getRawPath();
		for (String segment : uri.getPath().split("/")) {
			if (!segment.isEmpty()) {
				segments.add(segment);
			}
		}
		addParams(uri.getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			addParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private void addParams(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			params.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	String param(String... names) {
		for (String name : names) {
			if (params.containsKey(name)) {
				return params.get(name);
			}
		}
		return null;
	}

	/**
	 * Key, page and sort for the sites whose service gives no fixed form: from the query (or form)
	 * when it names them, else from the path, where after a leading action word the first segment
	 * that is not one of the site's sort values is the key and the next number the page. So
	 * "/search/{key}/{page}/{sort}", "/s/{key}/{sort}/{page}.html" and "/search?q={key}&page={page}"
	 * all serve. Returns {key, page, sort}; the page is 1 and the sort "" when none is given.
	 */
	String[] loose(Collection<String> sorts) {
		String key = param("q", "query", "keyword", "key", "word", "wd", "kw");
		String page = param("page", "p", "pg");
		String sort = param("sort", "s", "order", "type", "sortProperties");
		List<String> rest = new ArrayList<>(segments);
		if (!rest.isEmpty() && ACTIONS.contains(rest.get(0))) {
			rest.remove(0);
		}
		for (String segment : rest) {
			String value = segment.endsWith(".html") ? segment.substring(0, segment.length() - 5) : segment;
			if (sort == null && sorts.contains(value)) {
				sort = value;
			} else if (key == null) {
				key = value;
			} else if (page == null && value.matches("\\d+")) {
				page = value;
			}
		}
		return new String[]{key == null ? "" : key, String.valueOf(Math.max(1, number(String.valueOf(page), 1))),
				sort == null ? "" : sort};
	}
}
