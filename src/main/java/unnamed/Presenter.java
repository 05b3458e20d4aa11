/*
 * loadPage takes an explicit page number, while doSearch and restartSearch take only the query and
 * the sort order.
 */
package unnamed;

import com.kk.mvp.base.PresenterLifecycle;

/**
 * Searches one source for SearchFragment: the first page, a further page, and the first page again
 * (a new sort or pull to refresh).
 */
public interface Presenter extends PresenterLifecycle {
	void doSearch(String query, SortOrder sortOrder);

	void loadPage(String query, int page, SortOrder sortOrder);

	void restartSearch(String query, SortOrder sortOrder);
}
