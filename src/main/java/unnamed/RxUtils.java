/*
 * Operators chained after the returned observable also run on the main thread, because they follow
 * observeOn. This includes the HTML parsing maps of the search sources.
 */
package unnamed;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public final class RxUtils {
	private RxUtils() {
	}

	public static <T> Observable<T> applySchedulers(Observable<T> observable) {
		return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
