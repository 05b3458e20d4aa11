// Stand-in page forms of SF (www.dysfz.cc, not served here; see SiteServer), as DysfzSearch reads
// them: the search list and a movie's page (its poster), which also holds the movie's #cili table of
// links (see GaoQing).
package sitestub;

import java.util.List;

final class Dysfz implements Site {

	/** The SF tab's page size (AppConfig.getDysfzPageSize()). */
	private static final int PAGE_SIZE = 10;

	@Override
	public Response answer(Request request) throws Exception {
		List<String> path = request.segments;
		String base = "http://" + request.host;
		// DysfzSearch: /key/{key}/{page}
		if (path.size() == 3 && path.get(0).equals("key")) {
			List<String> titles = Torrent.page(Torrent.titles(Torrent.find(path.get(1), "")), Request.number(path.get(2), 1), PAGE_SIZE);
			// an ad entry first: an li with a link alone, no .pic or .txt
			StringBuilder html = new StringBuilder("<html><body><div class=\"wrap clearfix\"><div class=\"main shadow fl\"><ul>\n"
					+ "<li class=\"ad\"><a href=\"" + base + "/\">SF</a></li>\n");
			for (String title : titles) {
				// an li: the first link (the title), .pic (the movie's page, whose file name is its
				// id, with the poster), .txt (its own text the info, its p the summary)
				int id = Torrent.movieId(title);
				html.append("<li><h2><a href=\"").append(base).append('/').append(id).append(".html\">").append(Site.esc(title))
						.append("</a></h2><a class=\"pic\" href=\"").append(base).append('/').append(id).append(".html\"><img src=\"")
						.append(base).append("/poster/").append(id).append(".png\"></a><div class=\"txt\">")
						.append(Site.esc(Torrent.about(id))).append("<p>").append(Site.esc(title)).append(", ")
						.append(Site.esc(Torrent.about(id))).append("</p></div></li>\n");
			}
			return Response.html(html.append("</ul></div></div></body></html>"));
		}
		if (path.size() == 2 && path.get(0).equals("poster")) {
			return Site.poster(Request.number(path.get(1).replace(".png", ""), 0));
		}
		// a movie's page: /{id}.html
		int id = path.size() == 1 ? Request.number(path.get(0).replace(".html", ""), 0) : 0;
		List<Torrent> copies = Torrent.movie(id);
		if (copies.isEmpty()) {
			return Response.status(404, "no such page");
		}
		// the poster: body > div.wrap.clearfix > div.fl > div:nth-child(1) > div.detail > p:nth-child(4) > img
		String title = Site.esc(copies.get(0).title());
		return Response.html("<html><body><div class=\"wrap clearfix\"><div class=\"fl\"><div><div class=\"detail\"><p>" + title
				+ "</p><p>" + Site.esc(Torrent.about(id)) + "</p><p>" + title + "</p><p><img src=\"" + base + "/poster/" + id
				+ ".png\"></p></div></div></div>\n" + GaoQing.cili(copies) + "</div></body></html>");
	}
}
