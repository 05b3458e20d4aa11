/*
 * Rounds an int up to a power of two, and tests whether it is one.
 */
package unnamed;

public final class PowerOfTwoUtil {

  public static int nextPowerOfTwo(int v) {
    return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
  }

  public static boolean isPowerOfTwo(int v) {
    return (v & (v - 1)) == 0;
  }
}
