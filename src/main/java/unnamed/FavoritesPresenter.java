package unnamed;

import com.kk.mvp.base.BaseModel;

/**
 * Adds no members of its own; behaviour comes from BaseModel and FavoritesContract.
 */
public final class FavoritesPresenter extends BaseModel<FavoritesPageView> implements FavoritesContract {
}
