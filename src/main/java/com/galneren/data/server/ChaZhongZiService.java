/*
 * Sends keyword, page and type as query parameters and delivers the raw page text through an
 * Observable.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ChaZhongZiService {
	@GET("/search")
	Observable<String> search(@Query("keyword") String key, @Query("page") int page, @Query("type") String type);
}
