/*
 * Adds a starred result to the favourites store and passes the model's success or failure text to
 * the view. Without a view or model, the call does nothing.
 */
package unnamed

import com.galneren.data.db.Favorite
import com.kk.mvp.base.BasePresenter

/** The star of a result row. */
interface IFavoritePresenter {
    fun add(favorite: Favorite)
}

/** Saves a starred row as a favourite; the model tells the favourites page through its event. */
class FavoritePresenter(view: FavoriteView, model: FavoritesDataSource) :
    BasePresenter<FavoriteView, FavoritesDataSource>(view, model), IFavoritePresenter {

    override fun add(favorite: Favorite) {
        model?.addFavorite(favorite, { view?.showMessage(it) }, { view?.showError(it) })
    }
}
