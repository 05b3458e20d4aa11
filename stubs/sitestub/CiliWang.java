// Stand-in JSON form of CiliWang (www.ciliwang1.club, not served here; see SiteServer), as
// CiliWangSearch reads it through SearchApi and SearchResponse.
package sitestub;

import java.util.List;
import java.util.Map;

final class CiliWang implements Site {

	private static final int PAGE_SIZE = 10;

	/** CiliWangSearch's sort keys; "ai" is the site's own order. */
	private static final Map<String, String> ORDERS = Map.of("ai", "", "hot", "hot", "time", "time");

	@Override
	public Response answer(Request request) {
		// SearchApi: /search?keyword={key}&sort={sort}&page={page}&mode={mode}
		if (!request.segments.equals(List.of("search"))) {
			return Response.status(404, "no such page");
		}
		String key = String.valueOf(request.param("keyword"));
		int page = Request.number(String.valueOf(request.param("page")), 1);
		// {"data":{"items":[...]}}, an item named as SearchResponse.Data.Item's getters read it:
		// iconUrl the hash, primaryName the name, secondaryName the size (left out when unknown),
		// description the date
		StringBuilder json = new StringBuilder("{\"data\":{\"items\":[");
		for (Torrent t : Torrent.page(Torrent.find(key, ORDERS.getOrDefault(String.valueOf(request.param("sort")), "")), page, PAGE_SIZE)) {
			json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"iconUrl\":").append(Site.quote(t.hash))
					.append(",\"primaryName\":").append(Site.quote(t.name))
					.append(t.size == null ? "" : ",\"secondaryName\":" + Site.quote(t.size))
					.append(",\"description\":").append(Site.quote(t.date)).append('}');
		}
		return Response.json(json.append("]}}"));
	}
}
