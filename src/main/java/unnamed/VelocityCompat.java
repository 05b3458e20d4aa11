package unnamed;

import android.view.VelocityTracker;

/** A compat class for VelocityTracker. */
@Deprecated
public final class VelocityCompat {

  /**
   * Returns the X velocity of the given pointer in pixels per second.
   */
  @Deprecated
  public static float getXVelocity(VelocityTracker velocityTracker, int pointerId) {
    // Only forwards to the tracker, so results are identical to calling VelocityTracker directly.
    return velocityTracker.getXVelocity(pointerId);
  }

  /**
   * Returns the Y velocity of the given pointer in pixels per second.
   */
  @Deprecated
  public static float getYVelocity(VelocityTracker velocityTracker, int pointerId) {
    // Same forwarding applies for the Y axis, with no conversion or clamping.
    return velocityTracker.getYVelocity(pointerId);
  }
}
