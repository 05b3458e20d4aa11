// Stand-in for Crashlytics (Fabric), which is not served: a report is written to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	public static void logException(Throwable throwable) {
		Log.e("Crashlytics", "report", throwable);
	}
}
