package unnamed;

import android.os.Parcelable;

/**
 * Supplies a primary and secondary name, an icon URL and a description. Lists of them are kept in
 * bundles, so each one is Parcelable.
 */
public interface LabelSource extends Parcelable {
    String getPrimaryName();

    String getSecondaryName();

    String getIconUrl();

    String getDescription();
}
