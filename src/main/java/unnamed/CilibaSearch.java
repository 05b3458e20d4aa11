/*
 * Runs a sortable keyword search against a server whose base URL comes from Firebase Remote Config
 * and parses the response into MagnetLink items. The overload without an order delegates with
 * DEFAULT. The sorted overload maps the order to a sort string and wraps a blocking Retrofit
 * execute in an Observable on the io scheduler. It hands the Response to ResultParser through
 * flatMap and delivers the results or an error message on the main thread. ServiceInitializer
 * creates the service on first use, and serviceLazy keeps it.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.R;
import com.galneren.common.AppConfig;
import com.galneren.data.server.CILIBAService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class CilibaSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {

	private final Lazy serviceLazy;

	/**
	 * The service is built on the first call by ServiceInitializer; every later call on this
	 * source returns that same instance.
	 */
	public final CILIBAService getService() {
		return (CILIBAService) serviceLazy.getValue();
	}
	
	/**
	 * Delegates with SortOrder.DEFAULT, which the server receives as "rel".
	 */
	@Override
	public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, 
			Function1<? super String, Unit> error, int page,
			Integer count) {
		
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(success, "success");
		this.search(key, success, error, page, count, SortOrder.DEFAULT);
	}
	
	/**
	 * count is not sent; the request carries only key, page and the sort string.
	 */
	@Override
	public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> 
			success, final Function1<? super String, Unit> error, final int page,
			Integer count, SortOrder type) {
		
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(success, "success");
		Intrinsics.checkParameterIsNotNull(type, "type");
		String sortOrder;
		// Maps the sort type to the server's sort value; any type other than TIME, SIZE or HOT is
		// sent as "rel".
		switch (type) {
			case TIME:
				sortOrder = "time";
				break;
			case SIZE:
				sortOrder = "size";
				break;
			case HOT:
				sortOrder = "hits";
				break;
			case DEFAULT:
			default:
				sortOrder = "rel";
				break;
		}

		final String sort = sortOrder;
		
		// The blocking request and the HTML parsing both run on the io scheduler; success and
		// error callbacks run on the Android main thread.
		Observable.create(new Observable.OnSubscribe<Response<String>>() {
			@Override
			public final void call(Subscriber<? super Response<String>> it) {
				try {
					it.onStart();
					// execute() blocks until the response arrives, so this must stay behind
					// subscribeOn(io).
					it.onNext(CilibaSearch.this.getService().search(key, page, sort).execute());
					it.onCompleted();
				} catch (Throwable throwable) {
					// Rethrows the original throwable without wrapping it.
					throw CilibaSearch.<RuntimeException>sneakyThrow(throwable);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(ResultParser.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MagnetLink>>() {
			@Override
			public void call(List<MagnetLink> it) {
				// Runs on the main thread because of the last observeOn; the list is whatever
				// ResultParser emitted.
				success.invoke(it);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable it) {
				Intrinsics.checkExpressionValueIsNotNull(it, "it");
				AppExtensionsKt.reportThrowable(it);
				Function1 callback = error;
				// The error callback is optional; the throwable is still reported when it is null.
				if (callback != null) {
					// The message joins the R.string.cc text, a space and the throwable's message,
					// so a null message shows as null.
					callback.invoke(AppExtensionsKt.getString(CilibaSearch.this,
							R.string.cc) + " " + it.getMessage());
				}

			}
		});
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// Generics erase the cast to T, so the original throwable is thrown as it is and the
		// RuntimeException return is never reached. Callers write throw before the call only so
		// that the code compiles.
		throw (T) throwable;
	}
	
	public CilibaSearch() {
		
		// Only the initializer is stored; Remote Config is read when the service is first needed,
		// not at construction.
		this.serviceLazy = LazyKt.lazy(ServiceInitializer.INSTANCE);
	}

	static final class ServiceInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
		public static final ServiceInitializer INSTANCE = new ServiceInitializer();

		@Override
		public Object invoke() {
			return fetchService();
		}

		/**
		 * Reads the base URL from Firebase Remote Config on every call; the source's lazy holder
		 * limits this to once per source.
		 */
		public final CILIBAService fetchService() {
			String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getClbCode());
			// Throws if getString returned null, before any service is built.
			Intrinsics.checkExpressionValueIsNotNull(baseUrl, "FirebaseRemoteConfig.get…e().getString(KEY_CILIBA)");
			return RetrofitConfig.Companion.create(CILIBAService.class, baseUrl);
		}

		ServiceInitializer() {
			super(0);
		}
	}
}
