package unnamed;

public final class KotlinRuntimeInfo {
   public static String getKotlinVersion() {
      try {
         return kotlin.u39b7.ន.toString();
      } catch (NoClassDefFoundError e) {
         return null;
      }
   }
}
