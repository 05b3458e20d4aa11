/*
 * Checks what App's start leaves behind under Robolectric: the favorite database file, DAO inserts
 * and reads that work, the remote-config default for the BTSO key, and the night-mode theme chosen
 * from the stored preference. The second test reruns onCreate once for each preference value.
 */
package com.galneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.galneren.common.AppConfig;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.Favorite;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startOpensTheDatabaseAndServesRemoteDefaults() {
		App app = (App) RuntimeEnvironment.getApplication();
		// The file already exists before any DAO call, so the app start is what creates it, not
		// this test.
		assertTrue(app.getDatabasePath("favorite.db").exists());
		DaoManager.INSTANCE.getDaoSession().getFavoriteDao()
				.insert(new Favorite(null, "magnet:?xt=urn:btih:abc", "name", "abc", "1 GB", null));
		List<Favorite> all = DaoManager.INSTANCE.getDaoSession().getFavoriteDao().loadAll();
		assertEquals(1, all.size());
		assertEquals("magnet:?xt=urn:btih:abc", all.get(0).getUrl());
		assertEquals("https://btio.pw", FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getBtsoCode()));
	}

	@Test
	public void nightModePreferenceSetsTheThemeAtStart() {
		// Each row pairs a stored preference value with its expected night mode. The mode is kept
		// as a string so one array holds both, and c[0] also serves as the assertion message.
		String[][] cases = {{"on", "" + AppCompatDelegate.MODE_NIGHT_YES}, {"off", "" + AppCompatDelegate.MODE_NIGHT_NO},
				{"system", "" + AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM}};
		App app = (App) RuntimeEnvironment.getApplication();
		for (String[] c : cases) {
			// the app's own preferences object (PreferenceHelper keeps the first one of the process)
			unnamed.PreferenceHelper.getDefaultEditor(app).putString(app.getString(R.string.bb), c[0]).commit();
			// Rerunning onCreate after each commit makes the start read the newly stored value.
			app.onCreate();
			assertEquals(c[0], Integer.parseInt(c[1]), AppCompatDelegate.getDefaultNightMode());
		}
	}
}
