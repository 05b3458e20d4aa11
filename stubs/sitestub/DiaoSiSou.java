// Stand-in page form of DSSo (www.diaosisou.vip, not served here; see SiteServer), as
// DiaoSiSouSearch reads it.
package sitestub;

import java.util.Set;

final class DiaoSiSou implements Site {

	/** The DSSo tab's page size (AppConfig.getDssoPageSize()). */
	private static final int PAGE_SIZE = 10;

	@Override
	public Response answer(Request request) {
		// DiaoSService.search(key, page): its form is not given, so any of Request.loose's
		String[] query = request.loose(Set.of());
		StringBuilder html = new StringBuilder("<html><body><ul class=\"mlist\">\n");
		for (Torrent t : Torrent.page(Torrent.find(query[0], ""), Request.number(query[1], 1), PAGE_SIZE)) {
			// [name=file_title]: the title is its .mhl text and then its own text, so all of the name
			// is in .mhl; .BotInfo's first dt: the size in the first span (left out when unknown),
			// the date in the third; .dInfo's first link: the magnet
			html.append("<li><div class=\"T1\"><a name=\"file_title\" href=\"/info/").append(t.hash)
					.append("\"><span class=\"mhl\">").append(Site.esc(t.name)).append("</span></a></div>")
					.append("<dl class=\"BotInfo\"><dt>").append(t.size == null ? "" : "<span>" + t.size + "</span>")
					.append("<span>1 个文件</span><span>").append(t.date).append("</span></dt></dl>")
					.append("<div class=\"dInfo\"><a href=\"").append(t.magnet()).append("\">磁力链接</a></div></li>\n");
		}
		return Response.html(html.append("</ul></body></html>"));
	}
}
