package unnamed;

import com.kk.mvp.base.BaseView;
import com.galneren.data.db.Favorite;

import java.util.List;

/**
 * View callbacks for the favorites list; showError, showMessage and showWarning each take display text.
 */
public interface FavoriteView extends BaseView {
  void showFavorites(List<? extends Favorite> favorites);

  void showError(String message);

  void showMessage(String message);

  void showWarning(String message);
}
