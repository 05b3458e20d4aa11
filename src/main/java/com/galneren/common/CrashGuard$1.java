package com.galneren.common;

import android.os.Looper;

final class CrashGuard$1 implements Runnable {
	public static final CrashGuard$1 INSTANCE = new CrashGuard$1();

	// Keeps the main looper running and reports its exceptions instead of crashing
	@Override
	public final void run() {
		while (true) {
			try {
				// This normally does not return. A thrown exception lands in the catch, and the
				// while loop re-enters the looper.
				Looper.loop();
			} catch (Throwable e) {
				// This exception is the only way out of the while loop.
				if (e instanceof QuitLooperException) {
					return;
				}

				// With no callback installed, the exception is dropped and the loop continues.
				if (CrashGuard.getExceptionHandler(CrashGuard.INSTANCE) != null) {
					CrashGuard.CrashCallback callback = CrashGuard.getExceptionHandler(CrashGuard.INSTANCE);
					Thread mainThread = Looper.getMainLooper().getThread();
					callback.onCrash(mainThread, e);
				}
			}
		}
	}
}
