package unnamed;

import com.kk.mvp.base.CancellableModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A search source: looks up key on its site and hands back one page of results. Cancelling it
 * drops its pending requests.
 */
public interface SearchModel extends CancellableModel {

	/**
	 * Results arrive as a LabelSource list, and errors as a String. page counts from 1; pageSize is
	 * the number of results the caller shows, which some sources ignore.
	 */
	void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, Function1<? super String, Unit> error, int page, Integer pageSize);
}
