package unnamed

import com.kk.mvp.base.BasePresenter

/**
 * The hot-tag page's presenter: when the page's views are made it shows the cached or built-in
 * titles, then loads the service's titles and shows them. After rotation the page gets its saved
 * titles back instead.
 */
class HotMoviePresenterImpl(view: HotMovieView, model: SearchPresenterContract) :
    BasePresenter<HotMovieView, SearchPresenterContract>(view, model), IHotMoviePresenter {

    override fun onInit(afterRotation: Boolean) {
        super.onInit(afterRotation)
        if (afterRotation) return
        view?.showTags(model?.cancelPending())
        refresh()
    }

    override fun refresh() {
        view?.showLoading()
        model?.load({
            view?.hideLoading()
            view?.showTags(it)
        }, {
            view?.hideLoading()
        })
    }
}
