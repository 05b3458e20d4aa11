package unnamed;

import com.kk.mvp.base.CancellableModel;
import kotlin.Unit;

/**
 * Loads hot movies. Results and error text arrive only through the two callbacks.
 */
public interface SearchPresenterContract extends CancellableModel {
	HotMovieResponse cancelPending();

	void load(Callback<? super HotMovieResponse, Unit> success, Callback<? super String, Unit> error);
}
