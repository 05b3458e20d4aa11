// Stand-in for the com.kk.mvp.base MVP library, which is not served: a retrofit callback that
// hands on a successful body or an error message.
package com.kk.mvp.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback<T> implements Callback<T> {

	public abstract void onSuccess(T data);

	/** canceled: the request was cancelled (by its model) rather than failing. */
	public abstract void showError(String message, boolean canceled);

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		if (response.isSuccessful()) {
			onSuccess(response.body());
		} else {
			showError(response.code() + " " + response.message(), false);
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		showError(t.getMessage(), call.isCanceled());
	}
}
