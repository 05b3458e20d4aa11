/*
 * Checks the main page's hot tags against the local SiteServer. The titles the server serves
 * appear as tags, and tapping one starts a multi-source search for that title. With the server
 * stopped, a new activity still shows the titles saved by the earlier load. The After hook
 * restarts the server so later tests do not find it stopped.
 */
package com.galneren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galneren.R;
import com.galneren.search.view.MultiSourceSearchActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sitestub.SiteServer;
import unnamed.CiliResponse;

@RunWith(RobolectricTestRunner.class)
public class HotTagsTest {

	@After
	public void restartServer() {
		SiteServer.start();
	}

	@Test
	public void pageShowsServedTitlesTapSearchesAndOfflineShowsTheCachedOnes() throws Exception {
		SiteServer.start();
		List<String> served;
		// The expected list comes straight from the server's titles endpoint, parsed as a
		// CiliResponse, so the test does not hard-code the titles.
		try (InputStreamReader in = new InputStreamReader(new URL("http://oabt007.com/api/titles").openStream(), StandardCharsets.UTF_8)) {
			served = new Gson().fromJson(in, CiliResponse.class).getData().getTitles();
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(served, waitForLoad(activity));

		ViewGroup tags = activity.findViewById(R.id.layout_tag);
		tags.getChildAt(1).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(MultiSourceSearchActivity.class.getName(), search.getComponent().getClassName());
		// The tag at index 1 was tapped, so the search word carried in extra K must be the second
		// served title.
		assertEquals(served.get(1), search.getStringExtra("K"));

		// offline: the titles saved by the last load stay, and the spinner stops
		SiteServer.stop();
		// A fresh activity is built so the tags come from a new load, which now fails, and not
		// from the views of the first activity.
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(served, waitForLoad(offline));
	}

	/** Lets the load finish (the spinner stops), then gives the tags shown. */
	private static List<String> waitForLoad(MainActivity activity) throws InterruptedException {
		SwipeRefreshLayout swipe = activity.findViewById(R.id.layout_swipe);
		// The condition i == 0 forces at least one sleep and idle, so a spinner that has not
		// started yet is not taken for a finished load. At most 100 rounds of 50 ms cap the wait
		// near five seconds.
		for (int i = 0; i < 100 && (i == 0 || swipe.isRefreshing()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(swipe.isRefreshing());
		ViewGroup tags = activity.findViewById(R.id.layout_tag);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < tags.getChildCount(); i++) {
			// Each tag's text is read from its child view with the id iq, in child order, so the
			// result compares position by position with the served list.
			shown.add(((TextView) tags.getChildAt(i).findViewById(R.id.iq)).getText().toString());
		}
		return shown;
	}
}
