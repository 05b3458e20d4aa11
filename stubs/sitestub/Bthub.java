// Stand-in page form of BTHUB (bthub.io, not served here; see SiteServer), as BthubSearch
// reads it.
package sitestub;

import java.util.Set;

final class Bthub implements Site {

	/** The BTHUB tab's page size (AppConfig.getBthubPageSize()). */
	private static final int PAGE_SIZE = 10;

	@Override
	public Response answer(Request request) {
		// BthubService.search(key, page): its form is not given, so any of Request.loose's
		String[] query = request.loose(Set.of());
		StringBuilder html = new StringBuilder("<html><body><div class=\"bt-list\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ""), Request.number(query[1], 1), PAGE_SIZE)) {
			// the first div's first link: the title, the magnet as its href; .status's first li:
			// "Size: " (six characters, cut off) and the size (the li left out when unknown)
			html.append("<div class=\"bt-item\"><div class=\"bt-title\"><a href=\"").append(t.magnet()).append("\">")
					.append(Site.esc(t.name)).append("</a></div><ul class=\"status\">")
					.append(t.size == null ? "" : "<li>Size: " + t.size + "</li>").append("</ul><ul class=\"info\"><li>Date: ")
					.append(t.date).append("</li><li>Seeds: ").append(t.seeds).append("</li></ul></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
