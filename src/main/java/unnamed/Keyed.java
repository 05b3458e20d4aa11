/*
 * Parcelable objects that also expose a String key via getKey.
 */
package unnamed;

import android.os.Parcelable;

public interface Keyed extends Parcelable {
  String getKey();
}
