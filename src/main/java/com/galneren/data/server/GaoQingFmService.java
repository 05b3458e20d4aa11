/*
 * The path has no leading slash, so it is resolved under the base URL's own path.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GaoQingFmService {
	@GET("search")
	Call<String> search(@Query("q") String key);
}
