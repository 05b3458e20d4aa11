/*
 * Fetches /api/titles. Because the result is CiliResponse, a Retrofit converter able to build that
 * type must be registered.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import unnamed.CiliResponse;

/**
 * The hot-title service, on the base URL that Remote Config gives for the CILI001 code.
 */
public interface HotMovieService {
	@GET("/api/titles")
	Call<CiliResponse> getCiliTitles();
}
