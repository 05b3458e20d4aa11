// Stand-in page form of CLB / CILIBA (www.clb.biz, not served here; see SiteServer), as
// CilibaSearch's ResultParser reads it.
package sitestub;

import java.util.Map;

final class Clb implements Site {

	/** The CILIBA tab's page size (AppConfig.getPageSize()). */
	private static final int PAGE_SIZE = 10;

	/** CilibaSearch's sort values; "rel" is the site's own order. */
	private static final Map<String, String> ORDERS = Map.of("rel", "", "time", "time", "size", "size", "hits", "hot");

	@Override
	public Response answer(Request request) {
		// CILIBAService.search(key, page, sort): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		StringBuilder html = new StringBuilder("<html><body><div class=\"search-list\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "")), Request.number(query[1], 1), PAGE_SIZE)) {
			// the first link: the title, with the hash in its href; the first item-bar: the date and
			// the size in its first and second b
			html.append("<div class=\"search-item\"><div class=\"item-title\"><h3><a href=\"/detail/").append(t.hash)
					.append(".html\">").append(Site.esc(t.name)).append("</a></h3></div>")
					.append("<div class=\"item-bar\"><span>创建时间：<b>").append(t.date).append("</b></span>");
			if (t.size != null) {
				html.append("<span>文件大小：<b>").append(t.size).append("</b></span>");
			}
			html.append("<span>热度：").append(t.seeds).append("</span></div></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
