// Stand-in page forms of BtKitty (newbtkitty.org, not served here; see SiteServer), as BtKittySearch
// reads them: a search redirects to its list's path, whose fifth "/" part is a token for the key;
// the list (ListParser); a detail page an entry (DetailMagnetMapper).
package sitestub;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

final class BtKitty implements Site {

	/** The BtKitty tab's page size (AppConfig.getBtKittyPageSize()). */
	private static final int PAGE_SIZE = 10;

	@Override
	public Response answer(Request request) {
		List<String> path = request.segments;
		if (path.size() == 2 && path.get(0).equals("torrent")) {
			return detail(path.get(1).replace(".html", ""));
		}
		// BtKittyService.searchPage(page, path): the token, then the page as the next number
		for (int i = 0; i < path.size(); i++) {
			String key = key(path.get(i));
			if (key != null) {
				int page = 1;
				for (String rest : path.subList(i + 1, path.size())) {
					if (rest.replace(".html", "").matches("\\d+")) {
						page = Request.number(rest.replace(".html", ""), 1);
						break;
					}
				}
				return list(key, page);
			}
		}
		// BtKittyService.search(key): its form is not given, so any of Request.loose's; the list of
		// the redirect's path answers it
		String token = "k" + HexFormat.of().formatHex(request.loose(Set.of())[0].getBytes(StandardCharsets.UTF_8));
		return Response.redirect("http://" + request.host + "/search/" + token + "/1/0/0.html");
	}

	/** The key a token stands for, or null when the segment is none. */
	private static String key(String token) {
		if (!token.matches("k([0-9a-f]{2})*")) {
			return null;
		}
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(HexFormat.of().parseHex(token.substring(1)))).toString();
		} catch (CharacterCodingException e) {
			return null;
		}
	}

	private static Response list(String key, int page) {
		// .list-box's .list-con: its link (a child) is the name, ".torrent" added, and the path of
		// the detail page; the first dd's b: the date, then the size (left out when unknown), which
		// ListParser hands on as the date and the size
		StringBuilder html = new StringBuilder("<html><body><div class=\"list-box\">\n");
		for (Torrent t : Torrent.page(Torrent.find(key, ""), page, PAGE_SIZE)) {
			html.append("<div class=\"list-con\"><a href=\"/torrent/").append(t.hash).append(".html\">").append(Site.esc(t.name))
					.append(".torrent</a><dl><dd>创建时间：<b>").append(t.date).append("</b>")
					.append(t.size == null ? "" : " 文件大小：<b>" + t.size + "</b>").append("</dd></dl></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}

	private static Response detail(String hash) {
		for (Torrent t : Torrent.ALL) {
			if (t.hash.equals(hash)) {
				// the body's link whose href holds "magnet", with the magnet as its text
				return Response.html("<html><body><h2>" + Site.esc(t.name) + "</h2><dl><dt>Magnet:</dt><dd><a href=\""
						+ t.magnet() + "\">" + t.magnet() + "</a></dd></dl></body></html>");
			}
		}
		return Response.status(404, "no such torrent");
	}
}
