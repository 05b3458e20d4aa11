/*
 * Animates a view's padding from a ValueAnimator: each update reads the animated fraction and
 * rewrites all four padding sides of the view held by the base class's reference.
 */
package unnamed;

import android.animation.ValueAnimator;

class PaddingAnimationListener extends PaddingAnimatorBase implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * Each range left null keeps that side at the view's current padding.
	 */
	private PaddingAnimatorBase.Range bottomPadding;
	private PaddingAnimatorBase.Range rightPadding;
	private PaddingAnimatorBase.Range leftPadding;
	private PaddingAnimatorBase.Range topPadding;

	private int getViewPaddingLeft() {
		return hasView() ? viewRef.get().getPaddingLeft() : 0;
	}

	private int getViewPaddingRight() {
		return hasView() ? viewRef.get().getPaddingRight() : 0;
	}

	private int getViewPaddingTop() {
		return hasView() ? viewRef.get().getPaddingTop() : 0;
	}

	private int getViewPaddingBottom() {
		return hasView() ? viewRef.get().getPaddingBottom() : 0;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (hasView()) {

			// The fraction, not the animated value, drives interpolation, so the animator's own
			// start and end values do not matter.
			float fraction = animation.getAnimatedFraction();

			int left = getViewPaddingLeft();
			int top = getViewPaddingTop();
			int right = getViewPaddingRight();
			int bottom = getViewPaddingBottom();

			// The cast truncates toward zero, so an interpolated 5.9 becomes 5.
			if (leftPadding != null) left = (int) interpolate(leftPadding.start, leftPadding.end, fraction);
			if (topPadding != null) top = (int) interpolate(topPadding.start, topPadding.end, fraction);
			if (rightPadding != null) right = (int) interpolate(rightPadding.start, rightPadding.end, fraction);
			if (bottomPadding != null)

				bottom = (int) interpolate(bottomPadding.start, bottomPadding.end, fraction);

			viewRef.get().setPadding(left, top, right, bottom);
		}
	}
}
