// Stand-in page form of BTSO (btio.pw, not served here; see SiteServer), as BtsoSearch reads
// it.
package sitestub;

import java.util.Set;

final class Btso implements Site {

	/** The BTSO tab's page size (AppConfig.getBtsoPageSize()). */
	private static final int PAGE_SIZE = 30;

	@Override
	public Response answer(Request request) {
		// the service's search(key, page): its form is not given, so any of Request.loose's
		String[] query = request.loose(Set.of());
		// BtsoSearch selects the tags data-list, row, size and date (the classes serve a
		// ".data-list" reading too); the first row is a header; a link's href has seven "/" parts,
		// the last one the hash
		StringBuilder html = new StringBuilder("<html><body><data-list class=\"data-list\">\n")
				.append("<row class=\"row\"><span>名称</span><span>大小</span><span>时间</span></row>\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ""), Request.number(query[1], 1), PAGE_SIZE)) {
			html.append("<row class=\"row\"><a href=\"https://").append(request.host).append("/magnet/detail/hash/").append(t.hash)
					.append("\" title=\"").append(Site.esc(t.name)).append("\">").append(Site.esc(t.name)).append("</a>");
			if (t.size != null) {
				html.append("<size class=\"size\">").append(t.size).append("</size>");
			}
			html.append("<date class=\"date\">").append(t.date).append("</date></row>\n");
		}
		return Response.html(html.append("</data-list></body></html>"));
	}
}
