// Stand-in for the com.kk.mvp.base MVP library, which is not served: a model that keeps its
// retrofit requests and cancels them with the presenter that owns it.
package com.kk.mvp.base;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseModel<V> implements CancellableModel {

	private final List<Call<?>> requests = new ArrayList<>();

	public synchronized void addRequest(Call<?> call) {
		requests.add(call);
	}

	@Override
	public synchronized void cancel() {
		for (Call<?> call : requests) {
			call.cancel();
		}
		requests.clear();
	}
}
