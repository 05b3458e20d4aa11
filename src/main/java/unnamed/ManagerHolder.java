/*
 * Keeps one process-wide ContextManager. It is created lazily on the first get and reused
 * afterwards, whatever context is passed later.
 */
package unnamed;

import android.content.Context;

public class ManagerHolder {

  private ContextManager manager = null;
  /**
   * It is synchronized so that concurrent first calls create only one manager.
   */
  private final synchronized ContextManager getOrCreateManager(Context context) {
    if (null == manager) {
      Context ctx = context;
      // The application context is used when it is available; otherwise the given context is
      // stored.
      if (context.getApplicationContext() != null) {
        ctx = context.getApplicationContext();
      }
      manager = new ContextManager(ctx);
    }
    return manager;
  }

  private static ManagerHolder instance = new ManagerHolder();
  public static ContextManager get(  Context context){
    return instance.getOrCreateManager(context);
  }
}
