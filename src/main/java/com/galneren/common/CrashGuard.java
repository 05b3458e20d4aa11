package com.galneren.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Catches crashes.
 */
public final class CrashGuard {

	private static Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashCallback exceptionHandler;

	private static boolean initialized = false;

	public static final CrashGuard INSTANCE = new CrashGuard();

	private CrashGuard() {
	}

	public static final CrashCallback getExceptionHandler(CrashGuard crashGuard) {
		return exceptionHandler;
	}

	/**
	 * Synchronized and guarded by the initialized flag, so only the first call takes effect. Later
	 * handlers are ignored.
	 */
	public final synchronized void install(CrashCallback handler) {
		if (initialized) {
			return;
		}
		initialized = true;
		exceptionHandler = handler;
		// This posts the looper wrapper to run on the main thread. Exceptions there then reach the
		// callback instead of ending the loop.
		new Handler(Looper.getMainLooper()).post(CrashGuard$1.INSTANCE);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(CrashGuard$2.INSTANCE);
	}

	/**
	 * This is called on the crashing thread with the thrown exception.
	 */
	public interface CrashCallback {
		void onCrash(Thread thread, Throwable throwable);
	}
}
