// Stand-in page form of ZOOQLE (zooqle.com, not served here; see SiteServer), as
// ZooqleSearch's SelectTorrentTable, SelectTableRows and RowToMagnetLink read it.
package sitestub;

import java.util.Map;

final class Zooqle implements Site {

	private static final int PAGE_SIZE = 10;

	/** ZooqleSearch's sort keys. */
	private static final Map<String, String> ORDERS = Map.of("dt", "time", "sz", "size", "ns", "hot");

	@Override
	public Response answer(Request request) {
		// ZooqleServer.search(key, sort, page, ...): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		StringBuilder html = new StringBuilder("<html><body><table class=\"table table-condensed table-torrents vmiddle\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "")), Request.number(query[1], 1), PAGE_SIZE)) {
			// no header row ($2 would give it a null entry): .text-trunc's link is the title, the
			// first href holding "magnet" the link; cells: 3 size, 4 the date ($2 hands it on as
			// the fifth MagnetLink value), 5 .prog-green the seeds
			html.append("<tr><td class=\"text-muted2\">Movie</td><td class=\"text-trunc text-nowrap\"><a class=\"small\" href=\"/t/")
					.append(t.hash).append(".html\">").append(Site.esc(t.name)).append("</a></td>")
					.append("<td><a href=\"").append(t.magnet()).append("\" title=\"Magnet link\">m</a></td>")
					.append("<td class=\"text-nowrap\">").append(t.size == null ? "" : t.size).append("</td>")
					.append("<td class=\"text-nowrap\">").append(t.date).append("</td>")
					.append("<td><div class=\"progress\"><div class=\"progress-bar prog-green\">").append(t.seeds)
					.append("</div></div></td></tr>\n");
		}
		return Response.html(html.append("</table></body></html>"));
	}
}
