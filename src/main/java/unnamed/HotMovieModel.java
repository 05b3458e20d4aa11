/*
 * Loads hot-movie titles: stored ones returned directly, and fresh ones delivered later through
 * the success or error callback.
 */
package unnamed;

import com.kk.mvp.base.CancellableModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads hot movies. Results and error text arrive only through the two callbacks.
 */
public interface HotMovieModel extends CancellableModel {
	HotMovieResponse loadCachedTitles();

	void load(Function1<? super HotMovieResponse, Unit> success, Function1<? super String, Unit> error);
}
