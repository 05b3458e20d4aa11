package unnamed;

/**
 * The all-sources screen as its presenter (MultiSourceSearchPresenter) sees it: one source's section, the end
 * of the loading, and an error message.
 */
public interface SearchResultView extends com.kk.mvp.base.PresenterLifecycle {
    void onDataLoaded(ResultSection data);

    void refresh();

    void showError(String msg);
}
