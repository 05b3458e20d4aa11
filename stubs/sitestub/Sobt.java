// Stand-in page form of SOBT (sobt5.in, not served here; see SiteServer), as SobtSearch's
// SearchItemSelector and TorrentItemMapper read it.
package sitestub;

import java.util.Map;

final class Sobt implements Site {

	private static final int PAGE_SIZE = 10;

	/** SobtSearch's sort keys. */
	private static final Map<String, String> ORDERS = Map.of("time", "time", "size", "size", "hits", "hot");

	@Override
	public Response answer(Request request) {
		// SoBtServer.search(key, page, order): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		StringBuilder html = new StringBuilder("<html><body><div class=\"search-list\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "")), Request.number(query[1], 1), PAGE_SIZE)) {
			// the first link: the title, "/torrent/{hash}.html"; the item-bar's spans: the date in
			// the second's b, the size in the third's (its b left out when unknown)
			html.append("<div class=\"search-item\"><div class=\"item-title\"><h3><a href=\"/torrent/").append(t.hash)
					.append(".html\">").append(Site.esc(t.name)).append("</a></h3></div>")
					.append("<div class=\"item-bar\"><span class=\"cpill\">视频</span><span>创建时间：<b>").append(t.date)
					.append("</b></span><span>文件大小：").append(t.size == null ? "" : "<b>" + t.size + "</b>")
					.append("</span><span>热度：<b>").append(t.seeds).append("</b></span></div></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
