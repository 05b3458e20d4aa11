package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface ThePirateBayServer {
	/**
	 * The page counts from 0; the last segment is the category, 0 for all.
	 */
	@GET("/search/{key}/{page}/{sort}/0")
	Observable<String> searchPage(@Path("key") String key, @Path("page") int page, @Path("sort") int sort);
}
