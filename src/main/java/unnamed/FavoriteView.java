package unnamed;

import com.kk.mvp.base.BaseView;
import com.galneren.data.db.Favorite;

import java.util.List;

/**
 * View callbacks for the favorites list; error, showMessage and showNotice each take display text.
 */
public interface FavoriteView extends BaseView {
  void showFavorites(List<? extends Favorite> favorites);

  void error(String message);

  void showMessage(String message);

  void showNotice(String message);
}
