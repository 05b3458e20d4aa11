/*
 * Animates a Rect by moving each edge linearly between two rectangles.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

class RectEvaluator implements TypeEvaluator {
   private Rect mRect;

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      return this.interpolate(fraction, (Rect)startValue, (Rect)endValue);
   }

   public Rect interpolate(float fraction, Rect startValue, Rect endValue) {
      // Each edge truncates toward zero: left going from 0 to 10 at fraction 0.25 gives 0 +
      // (int)2.5 = 2.
      int left = startValue.left + (int)((endValue.left - startValue.left) * fraction);
      int top = startValue.top + (int)((endValue.top - startValue.top) * fraction);
      int right = startValue.right + (int)((endValue.right - startValue.right) * fraction);
      int bottom = startValue.bottom + (int)((endValue.bottom - startValue.bottom) * fraction);
      // Without a shared mRect, every call allocates a new Rect; otherwise that single instance is
      // overwritten and returned.
      if (this.mRect == null) {
         return new Rect(left, top, right, bottom);
      } else {
         this.mRect.set(left, top, right, bottom);
         return this.mRect;
      }
   }
}
