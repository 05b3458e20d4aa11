// Stand-in page forms of oabt007.com (not served here; see SiteServer): the CILI001 search that
// MagnetSearchModel reads, and the hot-title service of CiliTitleRepository on the same host.
package sitestub;

import java.util.List;
import java.util.stream.Collectors;

final class Cili001 implements Site {

	/** The CiLi001 tab's page size (AppConfig.getCili001PageSize()). */
	private static final int PAGE_SIZE = 40;

	@Override
	public Response answer(Request request) {
		List<String> path = request.segments;
		// MagnetSearchModel: /index/index/k/{key}/p/{page}
		if (path.size() >= 6 && path.get(2).equals("k") && path.get(4).equals("p")) {
			List<Torrent> page = Torrent.page(Torrent.find(path.get(3), ""), Request.number(path.get(5), 1), PAGE_SIZE);
			return Response.html(page(page));
		}
		// any other path: HotMovieService's titles, {"data":{"titles":[...]}}, the hottest first
		String titles = Torrent.titles(Torrent.find("", "hot")).stream().map(Site::quote)
				.collect(Collectors.joining(","));
		return Response.json("{\"data\":{\"titles\":[" + titles + "]}}");
	}

	/**
	 * The only li elements of the page are the results: data-magnet and data-ed2k, with .name and
	 * .size (left out when unknown) inside.
	 */
	private static String page(List<Torrent> torrents) {
		StringBuilder html = new StringBuilder("<html><body><div class=\"link-list-wrapper\"><ul class=\"link-list\">\n");
		for (Torrent t : torrents) {
			html.append("<li data-magnet=\"").append(t.magnet()).append('"');
			if (t.ed2k != null) {
				html.append(" data-ed2k=\"").append(Site.esc(t.ed2k)).append('"');
			}
			html.append("><span class=\"name\">").append(Site.esc(t.name)).append("</span>");
			if (t.size != null) {
				html.append("<span class=\"size\">").append(t.size).append("</span>");
			}
			html.append("<span class=\"time\">").append(t.date).append("</span></li>\n");
		}
		return html.append("</ul></div></body></html>").toString();
	}
}
