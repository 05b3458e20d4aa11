// Stand-in page form of ST (www.skytorrents.lol, not served here; see SiteServer), as
// SkyTorrentSearch reads it.
package sitestub;

import java.util.Map;

final class SkyTorrents implements Site {

	private static final int PAGE_SIZE = 10;

	/** SkyTorrentSearch's sort values; SIZE sends "" (or none), so that sorts by size. */
	private static final Map<String, String> ORDERS = Map.of("created", "time", "seeders", "hot", "", "size");

	@Override
	public Response answer(Request request) {
		// SkyTorrentServer.search(key, sort, page): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		StringBuilder html = new StringBuilder("<html><body><table id=\"results\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "size")), Request.number(query[1], 1), PAGE_SIZE)) {
			// no header row (ParseRow would give it a null entry): the first link is the title, the
			// magnet link is the href starting with "magnet"; cells: 1 size, 3 age, 4 seeders
			html.append("<tr><td><a href=\"/info/").append(t.hash).append("\">").append(Site.esc(t.name)).append("</a> ")
					.append("<a href=\"").append(t.magnet()).append("\" title=\"Magnet link\">magnet</a></td>")
					.append("<td>").append(t.size == null ? "" : t.size).append("</td><td>1</td><td>").append(t.date)
					.append("</td><td>").append(t.seeds).append("</td><td>0</td></tr>\n");
		}
		return Response.html(html.append("</table></body></html>"));
	}
}
