/*
 * Requests the site root with the query, the sort and the page as query parameters; the body comes
 * back as text.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SkyTorrentServer {
	@GET("/")
	Observable<String> search(@Query("query") String key, @Query("sort") String sort, @Query("page") int page);
}
