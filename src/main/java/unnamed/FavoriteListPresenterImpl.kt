/*
 * Forwards the favorites page's actions to the model and routes each outcome to the view. Loading
 * and removal answer through callbacks, while filtering is synchronous. Without a model, filtering
 * shows nothing.
 */
package unnamed

import com.galneren.data.db.Favorite
import com.kk.mvp.base.BasePresenter

/**
 * Loads, filters and removes favorites; a removal reaches the page through FavoritesChangedEvent.
 */
class FavoriteListPresenterImpl(view: FavoriteView, model: FavoritesDataSource) :
    BasePresenter<FavoriteView, FavoritesDataSource>(view, model), FavoriteListPresenter {

    override fun loadFavorites() {
        model?.loadAllFavorites({ view?.showFavorites(it) }, { view?.showError(it) })
    }

    override fun removeFavorite(favorite: Favorite) {
        model?.removeFavorite(favorite, { view?.showMessage(it) }, { view?.showError(it) })
    }

    override fun searchFavorites(key: String) {
        view?.showFavorites(model?.queryFavoritesByName(key) ?: return)
    }
}
