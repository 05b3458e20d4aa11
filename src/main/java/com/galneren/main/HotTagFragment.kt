/*
 * Shows a list of strings as clickable tags in a flow layout, where tapping a tag opens a search
 * for its text and focus changes swap the tag's background. Tag lists arrive through showTags (the
 * HotMovieView callback) or showStringList (the StringListView callback), and both end in the same
 * adapter setup. tagData keeps the last list shown so onSaveInstanceState can pass it to the
 * restore presenter, which is registered through createStateRestorables. Pull-to-refresh and
 * refreshTags both call the lazily built presenter's refresh, and showLoading and hideLoading
 * drive the same SwipeRefreshLayout spinner.
 */
package com.galneren.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kk.mvp.base.BaseFragment
import com.kk.mvp.base.IStringListRestorePresenter
import com.kk.mvp.base.PresenterLifecycle
import com.kk.mvp.base.StateRestorable
import com.kk.mvp.base.StringArrayPresenter
import com.kk.mvp.base.StringListView
import com.galneren.R
import com.galneren.search.view.MultiSourceSearchActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import unnamed.CiliTitleRepository
import unnamed.HotMoviePresenterImpl
import unnamed.HotMovieResponse
import unnamed.HotMovieView
import unnamed.IHotMoviePresenter

class HotTagFragment : BaseFragment<PresenterLifecycle>(), StringListView, HotMovieView {

    private val presenter: IHotMoviePresenter by lazy {
        HotMoviePresenterImpl(this@HotTagFragment, CiliTitleRepository())
    }

    protected fun createHotMoviePresenter(): IHotMoviePresenter? {
        return presenter
    }

    private val tagMoviesRestorePresenter: IStringListRestorePresenter by lazy {
        StringArrayPresenter(this@HotTagFragment)
    }

    private var tagData: HotMovieResponse? = null

    override fun getLayoutId(): Int {
        return R.layout.au
    }

    protected override fun initViews(view: View) {

    }

    override fun createPresenter(): PresenterLifecycle? {
        // The presenter object must also implement PresenterLifecycle, or this cast throws
        // ClassCastException.
        return createHotMoviePresenter() as PresenterLifecycle
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.refresh()
            }
        })
    }

    protected override fun createStateRestorables(): Array<StateRestorable>? {
        return arrayOf<StateRestorable>(tagMoviesRestorePresenter)
    }

    override fun showTags(response: HotMovieResponse?) {
        // A null response or null data gives an empty adapter, so the layout is cleared rather
        // than left showing old tags.
        val adapter: TagAdapter<String> = object : TagAdapter<String>(response?.data ?: emptyList()) {
            override fun getView(parent: FlowLayout?, position: Int, tag: String?): View {
                // activity!! throws if the fragment is detached when the layout asks for a tag
                // view.
                val itemView = activity!!.layoutInflater.inflate(R.layout.b9, parent, false)
                val textView = itemView.findViewById<TextView>(R.id.iq)
                textView.text = response?.data?.get(position) ?: ""
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        MultiSourceSearchActivity.start(activity!!, response?.data?.get(position) ?: "")
                    }
                })

                itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View, hasFocus: Boolean) {
                        // The background uses one drawable while the tag has focus and the other
                        // when it does not.
                        v.background = ResourcesCompat.getDrawable(resources, if (hasFocus) R.drawable.bx else R.drawable.bw, null)
                    }
                })

                return itemView
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.layout_tag).adapter = adapter
        // Set after the adapter so a later save stores exactly the list now on screen.
        tagData = response
    }

    protected override fun onEmpty() {
        // Do nothing
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe).isRefreshing = false
    }

    override fun showStringList(list: MutableList<String?>?) {
        // A null list is ignored and the tags already shown stay in place.
        if (list != null) showTags(HotMovieResponse(list))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = tagData
        // The list is copied into an ArrayList before saving, and nothing is saved if no tags were
        // ever shown.
        if (data != null) tagMoviesRestorePresenter.saveState(outState, ArrayList<String>(data.data))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun refreshTags() {
        presenter.refresh()
    }

    companion object {
        /**
         * Each read of this property builds a new fragment instead of returning a shared one.
         */
        val newInstance: HotTagFragment
            get() = HotTagFragment()
    }
}
