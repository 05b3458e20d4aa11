package com.galneren;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DebugLog;

final class App$3<TResult> implements OnCompleteListener<Boolean> {

	public static final App$3 INSTANCE = new App$3<>();

	@Override
	public final void onComplete(Task<Boolean> it) {
		// This only logs the result. After a failed fetch, Remote Config keeps serving the
		// defaults or the earlier activated values.
		if (it.isSuccessful()) {
			DebugLog.log("fetch success");
		}
		else {
			DebugLog.log("fetch fail");
		}
	}
}
