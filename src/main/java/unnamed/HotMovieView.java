/*
 * Declares the page's callbacks: the tags arrive as one HotMovieResponse, and the spinner is shown
 * and hidden by separate calls.
 */
package unnamed;

/**
 * The hot-tag page: shows the titles as tags, and the spinner while they load.
 */
public interface HotMovieView {
	void showTags(HotMovieResponse response);

	void showLoading();

	void hideLoading();

	/** True once the page's views are gone (a pager page that was left): a late load shows nothing. */
	boolean isViewDetached();
}
