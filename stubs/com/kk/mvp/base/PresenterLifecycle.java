// Stand-in for the com.kk.mvp.base MVP library, which is not served: the lifecycle calls a screen
// hands on to each of its presenters.
package com.kk.mvp.base;

public interface PresenterLifecycle {

	/** The screen's views are ready; afterRotation is true when it comes back from saved state. */
	default void onInit(boolean afterRotation) {
	}

	default void onStart() {
	}

	default void onStop() {
	}

	default void onDestroy() {
	}
}
