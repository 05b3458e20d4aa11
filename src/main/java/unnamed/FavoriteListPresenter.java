/*
 * Declares the favorites page's actions: load all favorites, remove one, and filter by a name key.
 */
package unnamed;

import com.galneren.data.db.Favorite;
import com.kk.mvp.base.PresenterLifecycle;

/**
 * The favorites page's presenter: list, filter by name, remove.
 */
public interface FavoriteListPresenter extends PresenterLifecycle {
	void loadFavorites();

	void removeFavorite(Favorite favorite);

	void searchFavorites(String key);
}
