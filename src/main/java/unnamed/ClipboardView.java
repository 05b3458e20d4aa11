/*
 * Lets the clipboard-copy presenter show the user a message about what was copied.
 */
package unnamed;

import com.kk.mvp.base.BaseView;

/**
 * The view of ClipboardCopyPresenter: shows the message about what was copied.
 */
public interface ClipboardView extends BaseView {
	void showMessage(String message);
}
