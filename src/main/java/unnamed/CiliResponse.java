/*
 * Both getters return null when the matching JSON level is absent, so callers check data before
 * titles.
 */
package unnamed;

import java.util.List;

/**
 * The hot-title service's answer: {"data":{"titles":[...]}}. Either level may be missing.
 */
public final class CiliResponse {
	private Data data;

	public final Data getData() {
		return this.data;
	}

	public static final class Data {
		private List<String> titles;

		public final List<String> getTitles() {
			return this.titles;
		}
	}
}
