/*
 * Retrofit GET call emitting one search page as a string Observable; key, page and type fill the
 * path.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface RxSearchApi {
	@GET("/search/{key}-{page}-{type}.html")
	Observable<String> searchPage(@Path("key") String key, @Path("page") int page, @Path("type") String
			type);
}
