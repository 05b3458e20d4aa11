/*
 * Builds /s/key/sort/page.html. The sort order is a path segment here, not a query parameter.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CILIBAService {
	@GET("/s/{key}/{sort}/{page}.html")
	Call<String> search(@Path("key") String key, @Path("page") int page, @Path("sort") String sort);
}
