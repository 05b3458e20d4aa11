// Stand-in page form of TORRENTKITTY (www.torrentkitty.tv, not served here; see SiteServer), as
// TorrentKittySearch's ParseTorrentsFunction reads it.
package sitestub;

import java.util.List;
import java.util.Set;

final class TorrentKitty implements Site {

	private static final int PAGE_SIZE = 10;

	@Override
	public Response answer(Request request) {
		// TorrentKittyApi: /search/{key}/{page}, the page "" for the first
		String[] query = request.loose(Set.of());
		List<Torrent> page = Torrent.page(Torrent.find(query[0], ""), Request.number(query[1], 1), PAGE_SIZE);
		// #archiveResult: a header row, then .name, .size, .date and the rel="magnet" link a row;
		// nothing found is the site's "No result" row
		StringBuilder html = new StringBuilder("<html><body><table id=\"archiveResult\">\n")
				.append("<tr><th>Name</th><th>Size</th><th>Upload Date</th><th>Action</th></tr>\n");
		for (Torrent t : page) {
			html.append("<tr><td class=\"name\">").append(Site.esc(t.name)).append("</td><td class=\"size\">")
					.append(t.size == null ? "" : t.size).append("</td><td class=\"date\">").append(t.date)
					.append("</td><td class=\"action\"><a href=\"/information/").append(t.hash).append("\" rel=\"information\">Detail</a>")
					.append("<a href=\"").append(t.magnet()).append("\" rel=\"magnet\">Open</a></td></tr>\n");
		}
		if (page.isEmpty()) {
			html.append("<tr><td class=\"name\">No result - ").append(Site.esc(query[0])).append("</td></tr>\n");
		}
		return Response.html(html.append("</table></body></html>"));
	}
}
