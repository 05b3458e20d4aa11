// Stand-in for Fabric, which is not served: it only keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private static Object[] kits;

	/**
	 * Fabric's own with takes Kit arguments, starts each kit and returns the Fabric instance; this
	 * one returns nothing.
	 */
	public static void with(Context context, Object... kits) {
		Fabric.kits = kits;
	}
}
