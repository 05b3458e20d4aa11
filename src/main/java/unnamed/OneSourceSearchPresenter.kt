/*
 * Runs paged searches against one model and drives a SearchView through its progress, results,
 * empty and error states. doSearch loads page 1 and stores the list, and loadPage reads that list
 * to decide whether a page 2 exists. loadPage then asks for later pages and moves the page counter
 * back when one fails. The query, items and page fields carry this state between calls, and the
 * companion's lastQuery shares the latest query across instances.
 */
package unnamed

import com.kk.mvp.base.BasePresenter
import com.galneren.common.AppConfig

class OneSourceSearchPresenter(view: SearchView, model: SearchModel, pageSize: Int?) : BasePresenter<SearchView, SearchModel>(view, model)
, Presenter {
    override fun onInit(afterRotation: Boolean) {
        // The base always receives false, whatever afterRotation is.
        super<BasePresenter>.onInit(false)

    }

    fun setItems(items: List<LabelSource>?) {
        this.items = items
    }

    // Resets to page 1 and reruns the current query. search returns at once while query is null.
    override fun onStop() {
        super<BasePresenter>.onStop()
        items = null
        page = 1
        search(query)

    }

    /**
     * Clears the stored list and the page so that loadPage's page-2 check uses the new first page,
     * then searches with the given order.
     */
    override fun restartSearch(query: String?, sortOrder: SortOrder) {
        items = null
        page = 1
        doSearch(query, sortOrder)
    }

    fun search(query: String?) {
        // Uses SortOrder.DEFAULT; no sort order is stored between calls.
        doSearch(query, SortOrder.DEFAULT)
    }


    override fun doSearch(query: String?, sortOrder: SortOrder) {
        // A null or empty query returns before any view call, so neither progress nor an error is
        // shown.
        if (query.isNullOrEmpty()) return
        // Shared by every instance through the companion, so loadPage can reuse another
        // presenter's query.
        OneSourceSearchPresenter.lastQuery = query
        query?.let { q ->
            this.query = q
            // Magnet links and 40-character hex hashes are opened directly
            if (q.contains("magnet") || Regex("[0-9a-fA-F]{40}").matches(q)) {
                view?.openMagnet(q)
                return
            }
            view?.showProgress(null)
            val model = model
            // SortableSearchModel is checked first. Only that branch passes sortOrder on.
            if (model is SortableSearchModel) {
                // Asks for page 1 with a null page size. The presenter's pageSize is used only to
                // judge whether the page came back full.
                model.search(q, {
                    // A null result is stored too. loadPage reads items for its page-2 check.
                    setItems(it)
                    view?.hideProgress()

                    it?.let {
                        // An empty list shows the empty state and also calls onLoadError; no
                        // results are shown.
                        if (it.isEmpty()) {
                            view?.showEmpty()
                            view?.onLoadError(null)
                            return@search
                        }
                        view?.showResults(it)
                        // A page shorter than pageSize, or AppConfig.pageSize when pageSize is
                        // null, means no more results.
                        if (it.size < pageSize ?: AppConfig.INSTANCE.pageSize) {
                            // For example, 12 items against a size of 20 show the end message.
                            // Exactly 20 items do not, which leaves loadPage free to try page 2.
                            view?.showInfo("没有更多了")
                        }
                    }

                }, { e ->
                    view?.hideProgress()
                    view?.showErrorState(e)
                },
                    1,
                    null,
                    sortOrder)
            } else if (model is SearchModel) {
                model.search(q, {
                    setItems(it)
                    view?.hideProgress()

                    it?.let {
                        if (it.isEmpty()) {
                            view?.showEmpty()
                            view?.onLoadError(null)
                            return@search
                        }
                        view?.showResults(it)
                        if (it.size < pageSize ?: AppConfig.INSTANCE.pageSize) {
                            view?.showInfo("没有更多了")
                        }
                    }

                }, { e ->
                    view?.hideProgress()
                    view?.showErrorState(e)
                },
                    1,
                    null)
            }
        }
    }

    override fun loadPage(query: String?, page: Int, sortOrder: SortOrder) {
        // Repeat requests for the current page are ignored. Page starts at 1, so page 1 only loads
        // through doSearch.
        if (this.page == page) return
        view?.showProgress(null)
        // Set before the request, so a second call for this page while it is still loading returns
        // at once.
        this.page = page
        // The query falls back from the argument, to this presenter's query, to the last query of
        // any instance, to the view's text. If none is found, loading stops without a request.
        val q = query ?: this.query ?: OneSourceSearchPresenter.lastQuery
        ?: view?.currentQuery() ?: run {
            view?.onLoadError(null)
            view?.hideProgress()
            return
        }
        // For example, a first page of 8 against a size of 20 stops page 2 here, and a null items
        // list counts as 0 and stops it too. this.page is already 2 at this point, so later calls
        // for page 2 return at the first check.
        if (page == 2
            && (this.items?.size ?: 0) < this.pageSize ?: AppConfig.INSTANCE.pageSize) {
            DebugLog.log("don't need to load more")
            view?.onLoadError(null)
            view?.hideProgress()
            // 首页没有达到一页的标准，没有实现加载更多的必要
            return
        }
        // The model is tested again here. Any model that is not sortable is cast to SearchModel.
        if (model is SortableSearchModel) {
            (model as SortableSearchModel)
                    .search(q, {
                        view?.hideProgress()
                        // Null or empty means there is no further page. The page counter stays
                        // advanced.
                        if (it.isNullOrEmpty()) {
                            view?.showInfo("没有更多了")

                        } else {
                            view?.hideProgress()
                            view?.showMoreResults(it!!)
                            if (it!!.size < pageSize ?: AppConfig.INSTANCE.pageSize) {
                                view?.showInfo("没有更多了")
                            }
                        }
                    }, { e ->
                        // The failed page is not loaded, so a retry of it must go through.
                        this.page = page - 1
                        view?.hideProgress()
                        e?.let { view?.showInfo(it) }
                    },
                        page,
                        null,
                        sortOrder)
        } else {
            (model as SearchModel)
                .search(q, {
                    view?.hideProgress()
                    if (it.isNullOrEmpty()) {
                        view?.showInfo("没有更多了")

                    } else {
                        view?.hideProgress()
                        view?.showMoreResults(it!!)
                        if (it!!.size < pageSize ?: AppConfig.INSTANCE.pageSize) {
                            view?.showInfo("没有更多了")
                        }
                    }
                }, { e ->
                    this.page = page - 1
                    view?.hideProgress()
                    e?.let { view?.showInfo(it) }
                },
                    page,
                    null)
        }
    }

    override fun onDestroy() {
        // Hides progress first, so a search cut short by destroy leaves no spinner up.
        view?.hideProgress()
        super<BasePresenter>.onDestroy()
    }


    companion object {
        /**
         * Shared by all instances: doSearch writes it, and loadPage falls back to it.
         */
        private var lastQuery: String? = null
    }

    private var query: String? = null
    /**
     * The first page's list, or null after a reset. Read only by loadPage's page-2 check.
     */
    private var items: List<LabelSource>? = null
    /**
     * Null means AppConfig.INSTANCE.pageSize is used as the page size.
     */
    val pageSize: Int?
    private var page: Int = 0

    init {
        this.pageSize = pageSize
        page = 1
    }
}
