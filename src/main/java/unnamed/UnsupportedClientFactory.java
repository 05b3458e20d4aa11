/*
 * Factory override that supports nothing: its only method always throws NoSuchMethodError,
 * whatever context, looper, settings, options or listeners it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class UnsupportedClientFactory extends com.google.android.gms.common.api.u1793.u1793_2 {
    @Override
    public final com.google.android.gms.common.api.u1793.u3eca ន(Context context, Looper looper, com.google.android.gms.common.internal.u39b7 settings, Object options, com.google.android.gms.common.api.u1efb.u1793 connectedListener, com.google.android.gms.common.api.u1efb.u30f0 connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
