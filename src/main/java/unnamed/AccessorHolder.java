/*
 * Picks one shared accessor when the class loads, AccessEnabler below Java 9 and
 * ModernAccessEnabler otherwise, and get returns it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessorHolder {
  private static final AccessorHolder ACCESSOR;

  public static AccessorHolder get() {
    return ACCESSOR;
  }

  static {
    ACCESSOR =
        com.google.gson.internal.JavaVersion.getMajorJavaVersion() < 9 ? new AccessEnabler() : new ModernAccessEnabler();
  }

  public abstract void makeAccessible(AccessibleObject ao);
}
