/*
 * Fills the hot-tag page in two steps: the model's stored titles at once, then a fresh load whose
 * titles replace them.
 */
package unnamed

import com.kk.mvp.base.BasePresenter

/**
 * The hot-tag page's presenter: when the page's views are made it shows the cached or built-in
 * titles, then loads the service's titles and shows them. After rotation the page gets its saved
 * titles back instead.
 */
class HotMoviePresenterImpl(view: HotMovieView, model: HotMovieModel) :
    BasePresenter<HotMovieView, HotMovieModel>(view, model), IHotMoviePresenter {

    override fun onInit(afterRotation: Boolean) {
        super.onInit(afterRotation)
        // A restored view already holds its tags, so neither the stored titles nor a new load is
        // requested.
        if (afterRotation) return
        view?.showTags(model?.loadCachedTitles())
        refresh()
    }

    /** The view while its views are there. */
    private val shownView: HotMovieView?
        get() = view?.takeUnless { it.isViewDetached }

    override fun refresh() {
        view?.showLoading()
        model?.load({
            shownView?.run {
                hideLoading()
                showTags(it)
            }
        }, {
            shownView?.hideLoading()
        })
    }
}
