/*
 * Runs the normal app start and then clears everything queued on the main looper, and every
 * Robolectric test here relies on that.
 */
package com.galneren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * App as every test runs it (robolectric.properties). CrashGuard's main-loop wrapper would run
 * Looper.loop() on the test's own thread, where Robolectric's paused main looper waits for good
 * (its shadow also keeps a QuitLooperException from ending the loop): the wrapper is dropped from
 * the main queue after the start. CrashGuard's uncaught-exception handler stays installed.
 */
public class TestApp extends App {

	@Override
	public void onCreate() {
		super.onCreate();
		// The reset drops everything the start posted to the main queue, not only the wrapper.
		shadowOf(Looper.getMainLooper().getQueue()).reset();
	}
}
