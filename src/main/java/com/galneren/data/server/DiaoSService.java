/*
 * The key and page fill the /list path; the body is returned as a string.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DiaoSService {
	@GET("/list/{key}/{page}")
	Call<String> search(@Path("key") String key, @Path("page") int page);
}
