/*
 * Static helpers for MotionEvent: every deprecated method simply forwards to the MotionEvent
 * method of the same name, and isFromSource tests input-source bits.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventCompat {
  @Deprecated
  public static int getActionMasked(MotionEvent event) {
    return event.getActionMasked();
  }

  @Deprecated
  public static int getActionIndex(MotionEvent event) {
    return event.getActionIndex();
  }

  @Deprecated
  public static int findPointerIndex(MotionEvent event, int pointerId) {
    return event.findPointerIndex(pointerId);
  }

  @Deprecated
  public static int getPointerId(MotionEvent event, int pointerIndex) {
    return event.getPointerId(pointerIndex);
  }

  @Deprecated
  public static float getX(MotionEvent event, int pointerIndex) {
    return event.getX(pointerIndex);
  }

  @Deprecated
  public static float getY(MotionEvent event, int pointerIndex) {
    return event.getY(pointerIndex);
  }

  @Deprecated
  public static int getPointerCount(MotionEvent event) {
    return event.getPointerCount();
  }

  public static boolean isFromSource(MotionEvent event, int source) {
    // True only if every bit of source is set in the event's source; for example, an event source
    // of 0b0110 matches 0b0010 but not 0b1010.
    return (event.getSource() & source) == source;
  }
}
