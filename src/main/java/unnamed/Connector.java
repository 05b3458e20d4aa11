/*
 * Builds a Task from an Android Context and Options, with a separate release call.
 */
package unnamed;

import android.content.Context;

public interface Connector<T, Y> {
   Task<T, Y> create(Context context, Options options);

   void release();
}
