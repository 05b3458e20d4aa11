/*
 * copy takes any Object and joins the PresenterLifecycle methods it inherits.
 */
package unnamed;

import com.kk.mvp.base.PresenterLifecycle;

/**
 * Copies an item's link (a LabelSource or a Favorite) to the clipboard.
 */
public interface IClipPresenter extends PresenterLifecycle {
	void copy(Object any);
}
