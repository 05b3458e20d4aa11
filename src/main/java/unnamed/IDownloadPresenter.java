/*
 * Four separate actions on one link string, on top of the inherited PresenterLifecycle methods.
 */
package unnamed;

import com.kk.mvp.base.PresenterLifecycle;

/**
 * The download sheet's actions on a link (R.menu.a): copy, Xunlei, the router page, aria2.
 */
public interface IDownloadPresenter extends PresenterLifecycle {
	void copyLink(String link);

	void downloadWithXunlei(String link);

	void pushToRouter(String url);

	void pushToAria2(String link);
}
