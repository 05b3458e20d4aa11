/*
 * Static float helpers for distance between points, the farthest rectangle corner from a point,
 * linear interpolation and a threshold check.
 */
package unnamed;

public final class MathUtils {
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float)Math.hypot(dx, dy);
    }

    public static float maxCornerDistance(float x, float y, float left, float top, float right, float bottom) {
        float d1 = distance(x, y, left, top);
        float d2 = distance(x, y, right, top);
        float d3 = distance(x, y, right, bottom);
        float d4 = distance(x, y, left, bottom);
        return maxOf(d1, d2, d3, d4);
    }

    public static float lerp(float a, float b, float factor) {
        // A factor of 0 gives a and a factor of 1 gives b. For example, lerp(2, 6, 0.25) = 0.75*2
        // + 0.25*6 = 3.
        return (1.0f - factor) * a + factor * b;
    }

    private static float maxOf(float a, float b, float c, float d) {
        // Ties fail the strict comparisons and fall through to a later branch, which returns the
        // same equal value.
        if (a > b && a > c && a > d) {
            return a;
        }
        if (b > c && b > d) {
            return b;
        }
        if (c > d) {
            return c;
        }
        return d;
    }

    public static boolean reaches(float value, float target, float newValue) {
        // True when value plus newValue meets or passes target. For example, 3 + 2 >= 5 is true.
        return value + newValue >= target;
    }
}
