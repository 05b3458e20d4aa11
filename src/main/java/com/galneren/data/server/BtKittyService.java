/*
 * Search takes two requests. search gets the redirect whose path carries the key's token, then
 * searchPage fetches numbered pages of that list, token first in the path.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BtKittyService {
	/**
	 * The site answers with a redirect to the key's list, whose path holds the key's token.
	 */
	@GET("/search")
	Call<String> search(@Query("keyword") String key);

	@GET("/search/{path}/{page}/0/0.html")
	Call<String> searchPage(@Path("page") int page, @Path("path") String path);
}
