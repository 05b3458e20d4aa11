// Stand-in page forms of DY (www.btbtdy.com, not served here; see SiteServer): the search list that
// SiteSearchProvider reads, and a movie's link list that BtbtdySearch reads (magnets with 32-character
// base32 hashes, and ed2k links).
package sitestub;

import java.util.List;

final class Btbtdy implements Site {

	/** The DY tab's page size (AppConfig.getBtdyPageSize()). */
	private static final int PAGE_SIZE = 20;

	@Override
	public Response answer(Request request) throws Exception {
		List<String> path = request.segments;
		String[] raw = request.rawPath.split("/");
		if (path.size() == 2 && path.get(0).equals("search")) {
			// SiteSearchProvider: /search/{key, URLEncoder-encoded}.html?page={page}
			String key = Request.decode(raw[raw.length - 1].replace(".html", ""));
			List<String> titles = Torrent.page(Torrent.titles(Torrent.find(key, "")), Request.number(request.param("page"), 1), PAGE_SIZE);
			StringBuilder html = new StringBuilder("<html><body><div class=\"list_so\">\n");
			for (String title : titles) {
				// a dl: the first link's title and href ("/btdy/dy" then the id), the image's
				// data-src (the poster); the first dd's second and fourth p: status and brief
				int id = Torrent.movieId(title);
				html.append("<dl><dt><a href=\"/btdy/dy").append(id).append(".html\" title=\"").append(Site.esc(title))
						.append("\"><img data-src=\"http://").append(request.host).append("/poster/").append(id).append(".png\"></a></dt>")
						.append("<dd><p><a href=\"/btdy/dy").append(id).append(".html\">").append(Site.esc(title)).append("</a></p><p>")
						.append(Site.esc(Torrent.about(id))).append("</p><p>").append(id).append("</p><p>")
						.append(Site.esc(title)).append(", ").append(Site.esc(Torrent.about(id))).append("</p></dd></dl>\n");
			}
			return Response.html(html.append("</div></body></html>"));
		}
		if (path.size() == 2 && path.get(0).equals("vidlist")) {
			// BtbtdySearch: /vidlist/{id}.html; an li a link: the first link's own text is the name
			// and "[size]" (left out when unknown), the second's href the magnet (base32) or ed2k link
			StringBuilder html = new StringBuilder("<html><body><div class=\"p_list\"><ul class=\"p_list_02\">\n");
			for (Torrent t : Torrent.movie(Request.number(path.get(1).replace(".html", ""), 0))) {
				String name = Site.esc(t.name) + (t.size == null ? "" : " [" + t.size + "]");
				html.append("<li><a href=\"javascript:;\">").append(name).append("</a><a href=\"magnet:?xt=urn:btih:")
						.append(t.base32()).append("\">磁力</a></li>\n");
				if (t.ed2k != null) {
					html.append("<li><a href=\"javascript:;\">").append(name).append("</a><a href=\"").append(Site.esc(t.ed2k))
							.append("\">电驴</a></li>\n");
				}
			}
			return Response.html(html.append("</ul></div></body></html>"));
		}
		if (path.size() == 2 && path.get(0).equals("poster")) {
			return Site.poster(Request.number(path.get(1).replace(".png", ""), 0));
		}
		return Response.status(404, "no such page");
	}
}
