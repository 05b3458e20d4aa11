/*
 * Retrofit builds the implementation from these annotations, and the String result is the HTML
 * body, read by the scalars converter that RetrofitConfig adds.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TorrentKittyApi {
	/**
	 * Key and page are separate path segments; the page is passed as a string.
	 */
	@GET("/search/{key}/{page}")
	Call<String> search(@Path("key") String key, @Path("page") String page);
}
