/*
 * Sends the key, sort and page as the q, s and pg query parameters; the body comes back as raw
 * text.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ZooqleServer {
	@GET("/search")
	Observable<String> search(@Query("q") String key, @Query("s") String sort, @Query("pg") int page);
}
