/*
 * The key becomes key.html in the path. page and sort follow as query parameters, and the body
 * comes back as a string.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface SoBtServer {
	@GET("/q/{key}.html")
	Observable<String> search(@Path("key") String key, @Query("page") int page, @Query("sort") String sort);
}
