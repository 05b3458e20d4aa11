/*
 * Only currentQuery returns a value, the query the view holds. Every other method is a one-way
 * command, so the view decides how each state looks.
 */
package unnamed;

import java.util.List;

/**
 * The one-source result list as OneSourceSearchPresenter drives it: the loading state, the first page and
 * the pages after it, the empty and error states, and a query that is itself a link.
 */
public interface SearchView {
	void showProgress(String message);

	void hideProgress();

	void showResults(List<LabelSource> result);

	void showMoreResults(List<LabelSource> result);

	void showEmpty();

	void showErrorState(String message);

	/** No more pages: loading stops. */
	void onLoadError(String message);

	void showHint(String hint);

	void showInfo(String message);

	String currentQuery();

	/** The query is a magnet link or a hash: it is handed on instead of searched. */
	void openMagnet(String link);
}
