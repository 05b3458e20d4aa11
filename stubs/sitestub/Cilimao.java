// Stand-in page form of Cilimao (www.cilimao.at, not served here; see SiteServer), as
// CilimaoSearch's ResultDivFilter and ResultMapper read it.
package sitestub;

import java.util.Map;

final class Cilimao implements Site {

	private static final int PAGE_SIZE = 10;

	/** CilimaoSearch's sort values; none is sent for the site's own order. */
	private static final Map<String, String> ORDERS = Map.of("created_time", "time", "content_size", "size", "download_count", "hot");

	@Override
	public Response answer(Request request) {
		// ApiService.search(key, page, ..., sort): its form is not given, so any of Request.loose's
		String[] query = request.loose(ORDERS.keySet());
		StringBuilder html = new StringBuilder("<html><body><div class=\"Search__results\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ORDERS.getOrDefault(query[2], "")), Request.number(query[1], 1), PAGE_SIZE)) {
			// a div whose class is "Search__result": the first link, the title, with the hash in its
			// href; the "Search__result_information" element's child nodes: the size text (0) and the
			// date text (2), the element left out when the size is unknown
			html.append("<div class=\"Search__result\"><a href=\"/resource/").append(t.hash).append("\">").append(Site.esc(t.name))
					.append("</a>").append(t.size == null ? "" : "<p class=\"Search__result_information\">" + t.size
							+ "<span> · </span>" + t.date + "</p>").append("</div>\n");
		}
		return Response.html(html.append("</div></body></html>"));
	}
}
