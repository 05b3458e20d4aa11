// Stand-in page form of TPB (thepiratebay.org, not served here; see SiteServer), as
// ThePirateBaySearch reads it.
package sitestub;

import java.util.List;
import java.util.Map;

final class Tpb implements Site {

	private static final int PAGE_SIZE = 10;

	/** ThePirateBaySearch's sort codes; 99 is the site's own order. */
	private static final Map<String, String> ORDERS = Map.of("3", "time", "5", "size", "7", "hot");

	@Override
	public Response answer(Request request) {
		// /search/{key}/{page}/{sort}//, the page counted from 0
		List<String> path = request.segments;
		if (path.size() < 4 || !path.get(0).equals("search")) {
			return Response.status(404, "no such page");
		}
		List<Torrent> found = Torrent.find(path.get(1), ORDERS.getOrDefault(path.get(3), ""));
		StringBuilder html = new StringBuilder("<html><body><table id=\"searchResult\">\n")
				.append("<thead id=\"tableHead\"><tr class=\"header\"><th>Type</th><th>Name</th><th>SE</th><th>LE</th></tr></thead>\n");
		for (Torrent t : Torrent.page(found, Request.number(path.get(2), 0) + 1, PAGE_SIZE)) {
			// second cell: .detLink (the title), the magnet as its second link, .detDesc ("Uploaded
			// {date}, Size {size}, ULed by ..."); third cell: the seeds
			html.append("<tr><td class=\"vertTh\"><a href=\"/browse/200\">Video</a></td><td><div class=\"detName\">")
					.append("<a href=\"/torrent/").append(t.hash).append("\" class=\"detLink\">").append(Site.esc(t.name))
					.append("</a></div><a href=\"").append(t.magnet()).append("\" title=\"Download this torrent using magnet\">magnet</a>")
					.append("<font class=\"detDesc\">Uploaded ").append(t.date)
					.append(t.size == null ? "" : ", Size " + t.size).append(", ULed by stand-in</font></td>")
					.append("<td align=\"right\">").append(t.seeds).append("</td><td align=\"right\">0</td></tr>\n");
		}
		return Response.html(html.append("</table></body></html>"));
	}
}
