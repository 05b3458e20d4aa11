/*
 * Returns the Kotlin runtime version string, or null when the Kotlin classes cannot be loaded.
 */
package unnamed;

public final class KotlinRuntimeInfo {
   public static String getKotlinVersion() {
      try {
         return kotlin.KotlinVersion.CURRENT.toString();
      } catch (NoClassDefFoundError e) {
         return null;
      }
   }
}
