/*
 * Retrofit GET call returning one list page as a raw string; orderColumn fills the {type} segment.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ListApi {
	@GET("/list/{type}/{key}/{page}")
	Call<String> listPage(@Path("key") String key, @Path("page") int page, @Path("type") String
			orderColumn);
}
