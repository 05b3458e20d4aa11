package unnamed;

import com.kk.mvp.base.BaseModel;
import com.galneren.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import retrofit2.Response;

public final class SearchPresenter6 extends BaseModel<SearchContract> implements SearchPresenter2,
		BasePresenter {

	/**
	 * Holds the single property reference for `service`; getService reads it but returns only the
	 * lazy value.
	 */
	static final ResultSource[] serviceProperties = {(ResultSource) ReflectionHelper.property1(
			(new ServicePropertyReference(ReflectionHelper.getOrCreateKotlinClass(SearchPresenter6.class),
						"service", "getService()Lcom/galneren/data/server/CILIBAService;"))),};
	
	private final Lazy serviceLazy;

	/**
	 * The service is built on the first call by ServiceInitializer; every later call on this
	 * presenter returns that same instance.
	 */
	public final CILIBAService getService() {
		Lazy lazy = this.serviceLazy;
		ResultSource property = serviceProperties[0];
		return (CILIBAService) lazy.getValue();
	}
	
	/**
	 * Delegates with SortOrder.DEFAULT, which the server receives as "rel".
	 */
	@Override
	public void search(String key, Callback<? super List<? extends LabelSource>, Unit> success, 
			Callback<? super String, Unit> error, int page,
			Integer count) {
		
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(success, "success");
		this.search(key, success, error, page, count, SortOrder.DEFAULT);
	}
	
	@Override
	public void search(final String key, final Callback<? super List<? extends LabelSource>, Unit> 
			success, final Callback<? super String, Unit> error, final int page,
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
		Observable.create((Observable.OnSubscribe) (new Observable.OnSubscribe<Response<String>>() {
			@Override
			public final void call(Subscriber<? super Response<String>> it) {
				try {
					it.onStart();
					// execute() blocks until the response arrives, so this must stay behind
					// subscribeOn(io).
					it.onNext(SearchPresenter6.this.getService().search(key, page, sort).execute());
					it.onCompleted();
				} catch (Throwable throwable) {
					// Rethrows the original throwable without wrapping it.
					throw SearchPresenter6.<RuntimeException>sneakyThrow(throwable);
				}
			}
		})).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap((Transformer) ResultParser.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MagnetLink>>() {
			@Override
			public void accept(List<MagnetLink> it) {
				((Callback) success).invoke(it);
			}
		}, (Consumer) (new Consumer<Throwable>() {
			@Override
			public void accept(Throwable it) {
				Intrinsics.checkExpressionValueIsNotNull(it, "it");
				AppExtensionsKt.reportThrowable(it);
				Callback callback = error;
				// The error callback is optional; the throwable is still reported when it is null.
				if (callback != null) {
					Unit unit = (Unit) callback.invoke(AppExtensionsKt.getString(SearchPresenter6.this,
							R.string.cc) + " " + it.getMessage());
				}

			}
		}));
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
	
	public SearchPresenter6() {
		
		this.serviceLazy = LazyKt.lazy((ResultProvider) ServiceInitializer.INSTANCE);
	}
}
