/*
 * Stores favorites behind callbacks. Adding, removing and clearing report text through success or
 * fail, and loading delivers the list through success. Only the name query returns its result
 * directly.
 */
package unnamed;

import com.kk.mvp.base.CancellableModel;
import com.galneren.data.db.Favorite;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The favorites store (FavoritesModel).
 */
public interface FavoritesDataSource extends CancellableModel {
	void addFavorite(Favorite favorite, Function1<? super String, Unit> success, Function1<? super String, Unit> fail);

	void removeFavorite(Favorite favorite, Function1<? super String, Unit> success, Function1<? super String, Unit> fail);

	void loadAllFavorites(Function1<? super List<? extends Favorite>, Unit> success, Function1<? super String, Unit> fail);

	void clearFavorites(Function1<? super String, Unit> success, Function1<? super String, Unit> fail);

	List<Favorite> queryFavoritesByName(String key);
}
