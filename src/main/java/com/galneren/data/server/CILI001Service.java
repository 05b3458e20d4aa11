/*
 * With @Url, a full address replaces the base URL, and a relative one is resolved against it.
 */
package com.galneren.data.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CILI001Service {
	/**
	 * The caller builds the whole page URL.
	 */
	@GET
	Call<String> fetch(@Url String url);
}
