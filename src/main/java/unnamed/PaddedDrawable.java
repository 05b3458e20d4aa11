/*
 * Contract for a drawable wrapper with padding, scale, content and readiness.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface PaddedDrawable {

	float getScale();

	void setPadding(int l, int t, int r, int b);

	void setDrawable(Drawable drawable);

	boolean isReady();
}
