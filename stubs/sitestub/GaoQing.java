// Stand-in page forms of GaoQing.Fm (gaoqing.fm, not served here; see SiteServer): the search list
// that GaoQingSearch's SearchPageParser reads, and a movie's page, whose #x-m-summary
// FilmSummaryFiller reads and whose #cili table of links MovieLinksSearch's TableRowsMapper reads.
package sitestub;

import java.util.List;
import java.util.Set;

final class GaoQing implements Site {

	@Override
	public Response answer(Request request) throws Exception {
		List<String> path = request.segments;
		if (path.size() == 2 && path.get(0).equals("view")) {
			int id = Request.number(path.get(1), 0);
			List<Torrent> copies = Torrent.movie(id);
			if (copies.isEmpty()) {
				return Response.status(404, "no such movie");
			}
			return Response.html("<html><body><h1>" + Site.esc(copies.get(0).title()) + "</h1><div id=\"x-m-summary\">"
					+ Site.esc(Torrent.about(id)) + "</div>\n" + cili(copies) + "</body></html>");
		}
		if (path.size() == 2 && path.get(0).equals("poster")) {
			return Site.poster(Request.number(path.get(1).replace(".png", ""), 0));
		}
		// GaoQingFmService.search(key): its form is not given, so any of Request.loose's; one page
		String key = request.loose(Set.of())[0];
		StringBuilder html = new StringBuilder("<html><body><div id=\"result1\">\n");
		for (String title : Torrent.titles(Torrent.find(key, ""))) {
			// a .row: .x-m-side's first link (the movie's page) and image (the poster); .col-md-9's
			// first link (the title) and #viewfilm (the summary)
			int id = Torrent.movieId(title);
			String page = "https://" + request.host + "/view/" + id;
			html.append("<div class=\"row\"><div class=\"col-md-3 x-m-side\"><a href=\"").append(page).append("\"><img src=\"https://")
					.append(request.host).append("/poster/").append(id).append(".png\"></a></div>")
					.append("<div class=\"col-md-9\"><a href=\"").append(page).append("\">").append(Site.esc(title))
					.append("</a><div id=\"viewfilm\">").append(Site.esc(Torrent.about(id))).append("</div></div></div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}

	/**
	 * A movie's #cili table, as TableRowsMapper reads it: a row a copy, its name in the first b, the
	 * size and the date as the first and second .label (the size left out when unknown), the
	 * magnet as the .btn-primary link.
	 */
	static String cili(List<Torrent> copies) {
		StringBuilder html = new StringBuilder("<table id=\"cili\"><tr><th>名称</th><th>大小</th><th>下载</th></tr>\n");
		for (Torrent t : copies) {
			html.append("<tr><td><b>").append(Site.esc(t.name)).append("</b></td><td>")
					.append(t.size == null ? "" : "<span class=\"label label-info\">" + t.size + "</span> ")
					.append("<span class=\"label label-default\">").append(t.date).append("</span></td>")
					.append("<td><a class=\"btn btn-primary\" href=\"").append(t.magnet()).append("\">磁力</a></td></tr>\n");
		}
		return html.append("</table>\n").toString();
	}
}
