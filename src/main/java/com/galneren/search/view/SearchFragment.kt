/*
 * Shows one search source's results as a paged list and offers copy, download and favorite actions
 * on each result. onCreate builds the search presenter from the fragment arguments. initViews and
 * initListeners then set up the list, pull-to-refresh and scroll paging, and initData starts the
 * first search unless state is being restored. The presenter calls back into the show methods,
 * which record the list state and the loaded items before checking whether the view is attached.
 * That way onSaveInstanceState can store them, and onRestoreState can bring back an error or empty
 * screen. Item actions go to separate download, favorite and clipboard presenters.
 */
package com.galneren.search.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.kk.mvp.base.BaseFragment
import com.kk.mvp.base.IListRestorePresenter
import com.kk.mvp.base.ParcelableListPresenter
import com.kk.mvp.base.ParcelableListView
import com.kk.mvp.base.PresenterLifecycle
import com.kk.mvp.base.StateRestorable
import com.galneren.R
import com.galneren.common.EndlessScrollListener
import com.galneren.common.IMovieData
import com.galneren.common.ModelRegistry
import com.galneren.common.ResultAdapter
import com.galneren.data.db.Favorite
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import unnamed.ClipboardCopyPresenter
import unnamed.ClipboardView
import unnamed.DebugLog
import unnamed.DownloadPresenterImpl
import unnamed.DownloadView
import unnamed.FavoriteView
import unnamed.FavoritePresenter
import unnamed.FavoritesModel
import unnamed.DownloadModel
import unnamed.IClipPresenter
import unnamed.IDownloadPresenter
import unnamed.IFavoritePresenter
import unnamed.LabelSource
import unnamed.MagnetLink
import unnamed.Presenter
import unnamed.SearchModel
import unnamed.OneSourceSearchPresenter
import unnamed.SearchView
import unnamed.SnackbarHelper
import unnamed.SortOrder
import unnamed.dp
import unnamed.encodeBase64
import unnamed.hashToMagnet
import unnamed.showLinkChooser
import unnamed.urlEncode

@Suppress("UNCHECKED_CAST")
class SearchFragment : BaseFragment<Presenter>(), ParcelableListView<MagnetLink>, ClipboardView,
        DownloadView,
        SearchView, FavoriteView {

    override fun showFavorites(data: List<Favorite>) {
    }

    override fun showHint(hint: String) {

    }

    override fun showError(message: String?) {
    }

    override fun showMessage(message: String?) {
        // Nothing is shown when the anchor view is not built yet or the message is null.
        val view = snackbarAnchor
        if (view != null && message != null) {
            SnackbarHelper.show(this, view, message)
        }
    }

    /**
     * onSaveInstanceState stores the ordinal of this value, and onRestoreState compares it against
     * ERROR and EMPTY, so reordering the constants changes how saved states are read back.
     */
    enum class ListState {
        INIT, DATA, EMPTY, ERROR
    }

    private var scrollListener: EndlessScrollListener? = null
    private var recyclerView: RecyclerView? = null
    private var progressView: View? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Listed by createStateRestorables and used by onSaveInstanceState to store loadedItems;
     * showList is the ParcelableListView method this presenter is built with.
     */
    val dataRestorePresenter: IListRestorePresenter  by lazy {
        ParcelableListPresenter(this)
    }
    
    private val downloadPresenter: IDownloadPresenter by lazy {
        DownloadPresenterImpl(this, DownloadModel())
    }
    private val favoritePresenter: IFavoritePresenter by lazy {
        FavoritePresenter(this, FavoritesModel())
    }
    private val clipPresenter: IClipPresenter by lazy {
        ClipboardCopyPresenter(this)
    }

    /**
     * Built in onCreate and handed over by createPresenter; it stays null when the arguments carry
     * no model tag, and createPresenter then returns null.
     */
    private var searchPresenter: Presenter? = null

    /**
     * Assigned in initViews; reading it before then throws.
     */
    private lateinit var layoutBottomSheet: BottomSheetLayout
    private var snackbarAnchor: View? = null
    private var emptyText: TextView? = null

    /**
     * Parcelable copies of every page shown so far, kept even while the view is detached, so that
     * onSaveInstanceState can store the whole list.
     */
    private var loadedItems: java.util.ArrayList<Parcelable> = ArrayList()

    private var adapter: ResultAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Taken from the "search" argument in initData, or from the saved KEY_QUERY entry when state
     * is restored.
     */
    var query: String? = null
    private var searchType = SortOrder.DEFAULT

    private var state = ListState.INIT
    /**
     * Saved with the state so that a restored ERROR screen shows the same message.
     */
    private var errorMessage: String? = ""

    /**
     * These saved-state keys are separate from the argument keys in the companion: the query is
     * passed in under "search" but saved under "key".
     */
    private val KEY_QUERY = "key"
    private val KEY_STATE = "key_state"
    private val KEY_MESSAGE = "key_message"

    private var autoLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            val searchTag = it.getString(KEY_MODEL_TAG)
            val maxResults = it.getInt(KEY_MAX_SIZE)
            // Only forwarded, under the extra "m", when a movie item opens ResourceActivity.
            resourceTag = it.getString(KEY_RESOURCE_TAG)

            if (searchTag != null) {
                // A tag missing from the registry, or mapped to something that is not an
                // SearchModel, makes this cast throw.
                val source: SearchModel = ModelRegistry[searchTag] as SearchModel
                searchPresenter = OneSourceSearchPresenter(this@SearchFragment, source, maxResults)
            }
        }

        // The presenter is assigned before the base class runs, so createPresenter already has it.
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.aw
    }
    
    /**
     * Null until initListeners creates the adapter.
     */
    private val items: List<LabelSource?>?
        get() = adapter?.data

    private var results: List<LabelSource>? = null


    override fun onLoadError(message: String?) {
        if (isViewDetached()) {
            return
        }

        // Only the refresh spinner is stopped; the list, the state and loadedItems stay as they
        // were.
        resetProgress()
    }

    private fun resetProgress() {
        swipeRefresh?.isRefreshing = false
    }

    /**
     * A query that is a magnet link or a bare hash goes to the link chooser, a hash as its magnet
     * link.
     */
    override fun openMagnet(link: String) {
        if (isViewDetached()) return
        layoutBottomSheet.showLinkChooser(if (link.contains("magnet")) link else link.hashToMagnet()) {}
    }

    /**
     * Shows either the empty text or the list, never both. A null hint keeps whatever text the
     * empty view already has.
     */
    private fun setEmptyState(empty: Boolean, hint: String? = null) {
        if (empty) {
            emptyText?.visibility = View.VISIBLE
            if (hint != null) {
                emptyText?.text = hint
            }

            recyclerView?.visibility = View.GONE
        } else {
            emptyText?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    override fun showResults(result: List<LabelSource>) {
        // The state and loadedItems are updated before the detach check, so results that arrive
        // without a view are still saved and restored.
        state = ListState.DATA
        loadedItems = ArrayList(result.map { it as Parcelable })

        if (isViewDetached()) return
        setEmptyState(false)

        adapter?.setData(ArrayList(result))
        scrollListener?.reset()

        var fastScrollRecyclerView = recyclerView as? FastScrollRecyclerView
        // Fast scrolling is turned on only for 10 or more results; with 9 results it stays off.
        fastScrollRecyclerView?.setFastScrollEnabled(result.size > 9)
        results = result
    }

    /**
     * Unlike showResults, this leaves state unchanged and appends to the adapter instead of
     * replacing its data.
     */
    override fun showMoreResults(result: List<LabelSource>) {
        // Kept with the first page, so a restored list has every page loaded.
        loadedItems.addAll(result.map { it as Parcelable })
        if (isViewDetached()) return

        setEmptyState(false)
        snackbarAnchor?.let {
            SnackbarHelper.show(this, it, "加载成功")
        }

        adapter?.addData(ArrayList(result))
    }

    override fun initViews(inflateView: View) {
        recyclerView = inflateView.findViewById<View>(R.id.fo) as RecyclerView
        progressView = inflateView.findViewById(R.id.fi)
        swipeRefresh = inflateView.findViewById<View>(R.id.hn) as SwipeRefreshLayout
        snackbarAnchor = inflateView.findViewById(R.id.e9)
        layoutBottomSheet = inflateView.findViewById(R.id.e8)
        emptyText = inflateView.findViewById<View>(R.id.`is`) as TextView

        layoutManager = LinearLayoutManager(context)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets 8dp above it and every other row 4dp. With the 4dp bottom
                // inset of the row before, two rows end up 8dp apart, the same as the outer
                // margin.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(8.dp,
                            8.dp, 8.dp, 4.dp)
                } else {
                    outRect.set(8.dp,
                            4.dp, 8.dp, 4.dp)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        super.initData()

        val bundle = arguments
        // A sort order passed in the arguments replaces the default before the first search.
        bundle?.getSerializable(KEY_TYPE)?.run {
            searchType = this as SortOrder
        }
        when {
            bundle == null -> {
                DebugLog.log("bundle is null")
                presenter?.doSearch(query, searchType)
            }
            !restoring -> {
                query = bundle.getString(KEY_SEARCH)
                presenter?.doSearch(query, searchType)
            }
        }
    }

    override fun createPresenter(): Presenter? {
        return searchPresenter
    }

    override fun createExtraPresenters(): Array<PresenterLifecycle> {
        return arrayOf(favoritePresenter as PresenterLifecycle, clipPresenter, downloadPresenter)
    }

    override fun createStateRestorables(): Array<StateRestorable> {
        return arrayOf(dataRestorePresenter)
    }

    override fun initListeners() {
        super.initListeners()
        // Each page request reuses the current query and sort order; nothing loads while query is
        // null.
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                query?.let {
                    presenter?.loadPage(it, page, searchType)
                }
            }
        }

        scrollListener?.setEnabled(true)
        recyclerView?.addOnScrollListener(scrollListener!!)

        // A pull-to-refresh restarts the search from the first page with the same query and order.
        swipeRefresh?.setOnRefreshListener {
            presenter?.restartSearch(query, searchType)
        }

        // The adapter is created here, not in initViews, so showResults called earlier only fills
        // loadedItems.
        val list: ArrayList<LabelSource?> = ArrayList()
        adapter = ResultAdapter(list, layoutManager)
        recyclerView?.adapter = adapter
        adapter?.setListener(object : ResultAdapter.ResultListener {
            override fun onItemClick(position: Int, item: LabelSource) {
                if (context == null) {
                    return
                }
                if (item is MagnetLink) {
                    // A magnet item without a link returns from onItemClick entirely, so the
                    // IMovieData branch below is skipped as well.
                    layoutBottomSheet.showLinkChooser(item.link ?: return) {}
                }
                // a movie opens its links, read by the resource model of this tab
                if (item is IMovieData) startActivity(Intent(context, ResourceActivity::class.java).putExtra("data", item).putExtra("m", resourceTag))
            }

            // Only MagnetLink items with a non-null link open the action sheet. Inside run,
            // this@run is that link string, which all four menu actions receive.
            override fun onPushToAria2(position: Int, any: LabelSource) {
                val magnetLink = any as? MagnetLink

                magnetLink?.link?.run {
                    layoutBottomSheet.showWithSheetView(MenuSheetView(context, MenuSheetView.MenuType.GRID, R.string.bg, object : MenuSheetView.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            when (item.itemId) {
                                R.id.dw -> {
                                    downloadPresenter.copyLink(this@run)
                                }
                                R.id.dj -> {
                                    downloadPresenter.downloadWithXunlei(this@run)
                                }
                                R.id.dl -> {
                                    downloadPresenter.pushToAria2(this@run)
                                }
                                R.id.dk -> {
                                    // The router expects the link base64-encoded, then URL-encoded
                                    downloadPresenter.pushToRouter("http://d.miwifi.com/d2r/?url=" + this@run.encodeBase64().urlEncode() + "&name=" + any.primaryName!!.urlEncode())
                                }
                            }
                            // Every menu item, including ids not matched above, is reported as
                            // handled.
                            return true
                        }
                    }).apply {
                        inflateMenu(R.menu.a)
                    })
                }
            }

            override fun onXunlei(position: Int, item: Any) {
            }

            override fun onCopy(position: Int, item: Any) {
                clipPresenter.copy(item)
            }

            override fun onStarClick(position: Int, item: LabelSource) {
                if (item is MagnetLink) {
                    // Only magnet results can be starred; other item types are ignored.
                    favoritePresenter.add(Favorite(null, item.link, item.primaryName, item.iconUrl, item.secondaryName, item.iconUrl))
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The list is saved through the restore presenter, while the state ordinal, error message
        // and query go straight into the bundle.
        dataRestorePresenter.saveState(outState, loadedItems)
        outState.putInt(KEY_STATE, state.ordinal)
        outState.putString(KEY_MESSAGE, errorMessage)
        outState.putString(KEY_QUERY, query)
    }


    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        val stateOrdinal = savedInstanceState?.getInt(KEY_STATE)
        query = savedInstanceState?.getString(KEY_QUERY)

        // A saved DATA state needs no branch here, since its items come back through showList.
        if (stateOrdinal != null && stateOrdinal == ListState.ERROR.ordinal) {
            showErrorState(savedInstanceState?.getString(KEY_MESSAGE) ?: "")
        } else if (stateOrdinal != null && stateOrdinal == ListState.EMPTY.ordinal) {
            showEmpty()
        }
    }

    override fun showList(items: java.util.ArrayList<MagnetLink>?) {
        DebugLog.log("onRestore:" + (items?.size ?: 0))

        // A null list is shown as an empty result list; it does not switch to the EMPTY screen.
        showResults(items ?: ArrayList())
        hideProgress()
    }

    override fun showErrorState(message: String?) {
        state = ListState.ERROR
        errorMessage = message
        // Like showResults, the state and message are recorded before the detach check so they
        // survive a save. A null message falls back to a string resource.
        if (isViewDetached()) return
        setEmptyState(true, message ?: getString(R.string.be))
    }

    override fun showWarning(message: String?) {
    }

    override fun showInfo(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    override fun currentQuery(): String {
        return query ?: ""
    }

    override fun showProgress(message: String?) {
        if (isViewDetached()) return

        // The show is delayed 100 ms and the hide 500 ms. If hideProgress is called 50 ms after
        // showProgress, the spinner appears at 100 ms and stops at 550 ms, so it stays visible for
        // at least about 400 ms.
        swipeRefresh?.postDelayed({ swipeRefresh?.isRefreshing = true }, 100)
    }

    override fun hideProgress() {
        if (isViewDetached()) return

        swipeRefresh?.postDelayed({ swipeRefresh?.isRefreshing = false }, 500)
    }

    override fun showEmpty() {
        state = ListState.EMPTY
        if (isViewDetached()) return
        setEmptyState(true, "没有结果")
    }

    override fun showSnackbar(message: String) {
        snackbarAnchor?.let { SnackbarHelper.show(this, it, message) }
    }

    override fun onNotInstalled() {
        val message = getString(R.string.cf)
        showInfo(message)
    }

    private var resourceTag: String? = null

    fun getItemsList(): List<LabelSource?>? {
        return items
    }

    companion object {

        private val KEY_SEARCH = "search"
        private val KEY_MAX_SIZE = "max_size"
        private val KEY_TYPE = "type"
        private val KEY_RESOURCE_TAG = "rm"
        private val KEY_MODEL_TAG = "m"

        /**
         * The query is stored under "search", which initData reads back only when the fragment is
         * not restoring.
         */
        fun newInstance(modelTag: String, maxResults: Int, key: String): SearchFragment {
            val args = Bundle()
            args.putString(keyQuery, key)
            args.putInt(keyMaxSize, maxResults)
            args.putString(keyModelTag, modelTag)

            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(modelTag: String, maxResults: Int, key: String, type: SortOrder): SearchFragment {
            val args = Bundle()
            args.putString(keyQuery, key)
            args.putInt(keyMaxSize, maxResults)
            args.putString(keyModelTag, modelTag)
            args.putSerializable(keyType, type)

            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(searchModelTag: String, maxResults: Int, key: String, resourceModelTag: String): SearchFragment {
            // Builds on the three-argument overload and then adds the resource tag to the same
            // arguments bundle.
            val fragment = newInstance(searchModelTag, maxResults, key)
            fragment.arguments?.putString(keyResourceTag, resourceModelTag)
            return fragment
        }

        fun newInstance(searchModelTag: String, maxResults: Int, key: String, resourceModelTag: String, type: SortOrder): SearchFragment {
            val fragment = newInstance(searchModelTag, maxResults, key)
            fragment.arguments?.putString(keyResourceTag, resourceModelTag)
            fragment.arguments?.putSerializable(keyType, type)
            return fragment
        }

        val keyQuery: String
            get() = KEY_SEARCH

        val keyType: String
            get() = KEY_TYPE

        val keyMaxSize: String
            get() = KEY_MAX_SIZE

        val keyResourceTag: String
            get() = KEY_RESOURCE_TAG

        val keyModelTag: String
            get() = KEY_MODEL_TAG
    }

    /**
     * Changing the order restarts the search with the current query and jumps the list back to the
     * top.
     */
    fun setType(type: SortOrder) {
        searchType = type
        presenter?.restartSearch(query, type)
        recyclerView?.scrollToPosition(0)
    }
}
