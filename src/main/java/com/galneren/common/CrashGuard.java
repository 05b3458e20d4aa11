/*
 * Installs two crash interceptors that report to one shared callback: a runnable posted to the
 * main looper that re-enters the loop after each exception, and a default uncaught-exception
 * handler for other threads.
 */
package com.galneren.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Catches crashes.
 */
public final class CrashGuard {

	private static Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashCallback crashCallback;

	private static boolean initialized = false;

	public static final CrashGuard INSTANCE = new CrashGuard();

	private CrashGuard() {
	}

	public static final CrashCallback getCrashCallback(CrashGuard crashGuard) {
		return crashCallback;
	}

	/**
	 * Synchronized and guarded by the initialized flag, so only the first call takes effect. Later
	 * callbacks are ignored.
	 */
	public final synchronized void install(CrashCallback callback) {
		if (initialized) {
			return;
		}
		initialized = true;
		crashCallback = callback;
		// Runs on the main thread after the current message; from then on the main loop runs
		// nested inside MainLoopGuard, so exceptions from later messages reach its catch.
		new Handler(Looper.getMainLooper()).post(MainLoopGuard.INSTANCE);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Replaces the process-wide handler; the earlier one is saved in defaultHandler just
		// before.
		Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionForwarder.INSTANCE);
	}

	public interface CrashCallback {
		void onCrash(Thread thread, Throwable throwable);
	}

	static final class MainLoopGuard implements Runnable {
		public static final MainLoopGuard INSTANCE = new MainLoopGuard();

		// Keeps the main looper running and reports its exceptions instead of crashing
		@Override
		public final void run() {
			while (true) {
				try {
					Looper.loop();
				} catch (Throwable e) {
					// A QuitLooperException ends the guard by returning; any other throwable goes
					// to the callback, and Looper.loop() is entered again.
					if (e instanceof QuitLooperException) {
						return;
					}

					if (CrashGuard.getCrashCallback(CrashGuard.INSTANCE) != null) {
						CrashGuard.CrashCallback callback = CrashGuard.getCrashCallback(CrashGuard.INSTANCE);
						Thread mainThread = Looper.getMainLooper().getThread();
						callback.onCrash(mainThread, e);
					}
				}
			}
		}
	}

	static final class UncaughtExceptionForwarder implements java.lang.Thread.UncaughtExceptionHandler {
		public static final UncaughtExceptionForwarder INSTANCE = new UncaughtExceptionForwarder();

		@Override
		public final void uncaughtException(Thread thread, Throwable e) {
			if (CrashGuard.getCrashCallback(CrashGuard.INSTANCE) != null) {
				CrashGuard.CrashCallback callback = CrashGuard.getCrashCallback(CrashGuard.INSTANCE);
				callback.onCrash(thread, e);
			}
		}
	}
}
