package unnamed;

/**
 * The hot-tag page: shows the titles as tags, and the spinner while they load.
 */
public interface HotMovieView {
	void showTags(HotMovieResponse response);

	void showLoading();

	void hideLoading();
}
