// Stand-in page form of ZZSO (zhongzilou.com, not served here; see SiteServer), as ParseTask reads it.
package sitestub;

import java.util.List;
import java.util.Map;

final class Zzso implements Site {

	/** The ZZSo tab's page size (AppConfig.getZzsoPageSize()). */
	private static final int PAGE_SIZE = 15;

	/** ListApi's {type}, the sort column. */
	private static final Map<String, String> ORDERS = Map.of("list_ctime", "time", "list_length", "size", "list_click", "hot");

	@Override
	public Response answer(Request request) {
		// ListApi: /list/{type}/{key}/{page}
		List<String> path = request.segments;
		if (path.size() < 4 || !path.get(0).equals("list")) {
			return Response.status(404, "no such page");
		}
		List<Torrent> found = Torrent.find(path.get(2), ORDERS.getOrDefault(path.get(1), ""));
		StringBuilder html = new StringBuilder("<html><body><div class=\"panel-body\">\n");
		for (Torrent t : Torrent.page(found, Request.number(path.get(3), 1), PAGE_SIZE)) {
			// one table an entry: the title link in the first row; in the second the date and the
			// size as its first and second strong (ParseTask hands the first on as the fifth
			// MagnetLink value, the date), and the magnet link
			html.append("<table class=\"table table-bordered table-condensed\">")
					.append("<tr><td><a href=\"/info-").append(t.hash).append("\">").append(Site.esc(t.name)).append("</a></td></tr>")
					.append("<tr><td>创建时间：<strong>").append(t.date).append("</strong> ");
			if (t.size != null) {
				html.append("文件大小：<strong>").append(t.size).append("</strong> ");
			}
			html.append("热度：").append(t.seeds).append(" <span class=\"ls-magnet\"><a href=\"").append(t.magnet())
					.append("\">磁力链接</a></span></td></tr></table>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
