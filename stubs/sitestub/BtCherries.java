// Stand-in page form of BtCherries (www.btcherries.org, not served here; see SiteServer), as
// BtCherriesSearch's SelectSearchItemsFunction and ExtractMagnetFunction read it.
package sitestub;

import java.util.Map;

final class BtCherries implements Site {

	private static final int PAGE_SIZE = 10;

	/** BtCherriesSearch's sort types. */
	private static final Map<String, String> ORDERS = Map.of("time", "time", "size", "size", "active", "hot");

	@Override
	public Response answer(Request request) {
		// RxSearchApi: /search/{key}-{page}-{type}.html (the key may hold "-" itself)
		String last = request.segments.isEmpty() ? "" : request.segments.get(request.segments.size() - 1).replace(".html", "");
		int type = last.lastIndexOf('-');
		int page = type < 0 ? -1 : last.lastIndexOf('-', type - 1);
		if (page < 0 || !request.segments.get(0).equals("search")) {
			return Response.status(404, "no such page");
		}
		String order = ORDERS.getOrDefault(last.substring(type + 1), "");
		StringBuilder html = new StringBuilder("<html><body><div class=\"search-list\">\n");
		for (Torrent t : Torrent.page(Torrent.find(last.substring(0, page), order), Request.number(last.substring(page + 1, type), 1), PAGE_SIZE)) {
			// the first link: the title, with the hash between "/magnet/" and ".html"; the item-bar's
			// .cpill (the category, which ExtractMagnetFunction hands on as the fourth MagnetLink
			// value) and the size in the b of its second span (the b left out when unknown), which it
			// hands on as the fifth
			html.append("<div class=\"search-item\"><div class=\"item-title\"><h3><a href=\"/magnet/").append(t.hash).append(".html\">")
					.append(Site.esc(t.name)).append("</a></h3></div><div class=\"item-bar\"><span class=\"cpill\">视频</span>")
					.append("<span>大小：").append(t.size == null ? "" : "<b>" + t.size + "</b>").append("</span><span>时间：<b>")
					.append(t.date).append("</b></span><span>热度：<b>").append(t.seeds).append("</b></span></div></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
