// Stand-in for Firebase Remote Config's settings, which are not served.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

	final long minimumFetchIntervalInSeconds;

	FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
		this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
	}

	public static class Builder {

		private long minimumFetchIntervalInSeconds = 43200L;

		/**
		 * Negative seconds are kept as given in this stub; the Firebase builder rejects them with
		 * an IllegalArgumentException.
		 */
		public Builder setMinimumFetchIntervalInSeconds(long seconds) {
			minimumFetchIntervalInSeconds = seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds);
		}
	}
}
