/*
 * Opens MainActivity with the third-party extra so that its fragments include SettingsFragment,
 * then drives the settings preferences directly. Night mode changes the default mode and restarts
 * the activity. The sort choice is stored and summarised. The update entry shows a toast when
 * nothing can handle its intent. The main thread's uncaught-exception handler both shows the crash
 * and logs it.
 */
package com.galneren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.galneren.R;
import com.galneren.common.setting.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

	private MainActivity activity;
	private SettingsFragment settings;

	@Before
	public void openSettingsPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra(MainActivity.EXTRA_THIRD_PARTY, true);
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		for (Object f : activity.getSupportFragmentManager().getFragments()) {
			// settings stays null if no SettingsFragment is attached, and each test then fails on
			// its first use of it.
			if (f instanceof SettingsFragment) settings = (SettingsFragment) f;
		}
	}

	private void choose(ListPreference pref, String value) {
		// what the list dialog does with the picked entry
		if (pref.callChangeListener(value)) pref.setValue(value);
	}

	@Test
	public void nightModeOnRestartsOnTheSettingsPage() {
		choose(settings.findPreference(activity.getString(R.string.bb)), "on");
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(MainActivity.EXTRA_THIRD_PARTY, false));
		// The enter animation and the finishing flag show that the page restarts by starting a new
		// MainActivity with the third-party extra and finishing this one.
		assertEquals(R.anim.n, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortChoiceIsStoredAndSummarised() {
		ListPreference sort = settings.findPreference(activity.getString(R.string.bd));
		// Before any choice is made, the summary is the default-sort label.
		assertEquals("默认排序", sort.getSummary());
		choose(sort, "hot");
		assertEquals("hot", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(activity.getString(R.string.bd), null));
		assertEquals("热度排序", sort.getSummary());
	}

	@Test
	public void updateWithoutStoreShowsToast() {
		// With activity checking on, startActivity fails when no activity resolves the intent, and
		// the test expects the update entry to answer that with the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		settings.findPreference(activity.getString(R.string.ba)).performClick();
		assertEquals("需要Google play检查更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainThreadExceptionReachesCrashCallback() {
		RuntimeException e = new RuntimeException("boom");
		// what the VM does with an exception that nothing on the (main) thread catches
		Thread main = Looper.getMainLooper().getThread();
		main.getUncaughtExceptionHandler().uncaughtException(main, e);
		assertEquals("boom", ShadowToast.getTextOfLatestToast());
		// The crash callback both shows the message as a toast and logs the same exception object
		// under the Crashlytics tag; assertSame checks that by identity.
		assertSame(e, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
	}
}
