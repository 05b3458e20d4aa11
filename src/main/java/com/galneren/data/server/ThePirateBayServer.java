/*
 * A Retrofit API for one result page, returned as an Observable. The path ends in two slashes, so
 * an empty final segment stays in the request path.
 */
package com.galneren.data.server;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface ThePirateBayServer {

    /**
     * key, page and type fill the three path segments in that order. The body comes back as a raw
     * string.
     */
    @GET("/search/{key}/{page}/{type}//")
    Observable<String> searchPage(@Path("key") String key, @Path("page") int page, @Path("type") int type);
}
