// Stand-in for Firebase Remote Config, which is not served: it serves the defaults the app sets;
// with no server to fetch from, fetchAndActivate completes with false (nothing new activated).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instance;

	private final Map<String, Object> defaults = new HashMap<>();

	private FirebaseRemoteConfigSettings settings;

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		// Stored but never read here; in the library, these settings limit how often a fetch may
		// reach the server.
		this.settings = settings;
	}

	public synchronized void setDefaults(Map<String, Object> defaults) {
		this.defaults.clear();
		this.defaults.putAll(defaults);
	}

	public synchronized String getString(String key) {
		Object value = defaults.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public Task<Boolean> fetchAndActivate() {
		return Tasks.forResult(false);
	}
}
