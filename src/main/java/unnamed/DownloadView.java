/*
 * Receives the download presenter's feedback: a missing target app, info text and snackbar
 * messages.
 */
package unnamed;

import com.kk.mvp.base.BaseView;

/**
 * The view of the download presenter: told when the app a link is handed to is not installed.
 */
public interface DownloadView extends BaseView {
	void onNotInstalled();

	void showInfo(String message);

	void showSnackbar(String message);
}
