package com.galneren.common;

final class CrashGuard$2 implements java.lang.Thread.UncaughtExceptionHandler {
	public static final CrashGuard$2 INSTANCE = new CrashGuard$2();

	@Override
	public final void uncaughtException(Thread thread, Throwable e) {
		// Only the callback runs for uncaught exceptions on any thread. Without a callback, the
		// exception is dropped.
		if (CrashGuard.getExceptionHandler(CrashGuard.INSTANCE) != null) {
			CrashGuard.CrashCallback callback = CrashGuard.getExceptionHandler(CrashGuard.INSTANCE);
			callback.onCrash(thread, e);
		}
	}
}
