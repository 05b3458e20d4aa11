// Stand-in page form of ChaZhongZi (chazhongzi1.com, not served here; see SiteServer), as
// ChaZhongZiSearch's SelectCards and ParseResultItem read it.
package sitestub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ChaZhongZi implements Site {

	private static final int PAGE_SIZE = 10;

	/** ChaZhongZiSearch's type values; "default" is the site's own order. */
	private static final Map<String, String> ORDERS = Map.of("default", "", "time", "time", "size", "size", "hot", "hot");

	@Override
	public Response answer(Request request) {
		// ChaZhongZiService.search(key, page, type): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		String keyword = URLEncoder.encode(query[0], StandardCharsets.UTF_8);
		StringBuilder html = new StringBuilder("<html><body><div class=\"cards\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "")), Request.number(query[1], 1), PAGE_SIZE)) {
			// a card tag (its class serves a ".card" reading too): the first link, the title, with
			// the hash between "/bt/" and "?keyword"; .card-action's chip tags: the date in the second,
			// the size in the third (left out when unknown), each after its label
			html.append("<card class=\"card\"><div class=\"card-content\"><a href=\"/bt/").append(t.hash).append("?keyword=")
					.append(keyword).append("\">").append(Site.esc(t.name)).append("</a></div><div class=\"card-action\">")
					.append("<chip class=\"chip\">热度：").append(t.seeds).append("</chip><chip class=\"chip\">创建时间：").append(t.date)
					.append("</chip>").append(t.size == null ? "" : "<chip class=\"chip\">文件大小：" + t.size + "</chip>")
					.append("</div></card>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
