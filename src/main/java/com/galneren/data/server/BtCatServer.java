/*
 * A Retrofit search against /search with five query parameters, returning the raw body through an
 * RxJava Observable. The int parameters are always sent, and a null String parameter is left out
 * of the URL.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface BtCatServer {
	/**
	 * resourceType null: every type; time 0: any time; sort null: the site's own order.
	 */
	@GET("/search")
	Observable<String> search(@Query("word") String key, @Query("page") int page, @Query("resourceType") String resourceType,
			@Query("time") int time, @Query("sortProperties") String sort);
}
