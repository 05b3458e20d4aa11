/*
 * Turns off Java access checks on any reflected member passed in.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

final class AccessEnabler extends AccessorHolder {
   @Override
   public void makeAccessible(AccessibleObject object) {
      object.setAccessible(true);
   }
}
