package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.common.AppConfig;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Loads search result pages from the SkyTorrent server as HTML and turns each row of the results
 * table into a TorrentItem.
 */
public final class SkyTorrentSearchPresenter extends BaseModel<PresenterLifecycle> implements SearchPresenter2 {
    static final ResultSource[] delegatedProperties = {(ResultSource) ReflectionHelper.property1(new ServicePropertyReference(ReflectionHelper.getOrCreateKotlinClass(SkyTorrentSearchPresenter.class), "server", "getServer()Lcom/galneren/data/server/SkyTorrentServer;"))};
    private final String createdSort = "created";
    private final String emptySort = "";
    private final String seedersSort = "seeders";
    /**
     * The server is built on first use, with the base URL Remote Config holds at that moment.
     * Later config changes do not reach the instance already built.
     */
    private final Lazy server = LazyKt.lazy((ResultProvider) new ResultProvider() {
        @Override
        public final SkyTorrentServer invoke() {
            ServiceFactory.Companion companion = ServiceFactory.Companion;
            String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getKEY_SKYTORRENT());
            Intrinsics.checkExpressionValueIsNotNull(baseUrl, "FirebaseRemoteConfig.get\u2026getString(KEY_SKYTORRENT)");
            return (SkyTorrentServer) ServiceFactory.Companion.createDefault(companion, SkyTorrentServer.class, baseUrl, null,
                    (CallAdapter.Factory) RxJavaCallAdapterFactory.ន(), null, 20, null);
        }
    });

    @Override
    public void search(String key, Callback<? super List<? extends LabelSource>, Unit> onSuccess, Callback<? super String, Unit> callback, int page, Integer mode) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(onSuccess, "success");
        // Uses SortOrder.DEFAULT, which maps to the same "created" sort as TIME.
        search(key, onSuccess, callback, page, mode, SortOrder.DEFAULT);
    }

    @Override
    public void search(String key, Callback<? super List<? extends LabelSource>, Unit> onSuccess, Callback<? super String, Unit> callback, int page, Integer mode, SortOrder type) {
        String sort;
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(onSuccess, "success");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // The default branch is reached only if SortOrder has a constant not listed here.
        switch (type) {
            case DEFAULT:
            case TIME:
                sort = createdSort;
                break;
            case SIZE:
                sort = emptySort;
                break;
            case HOT:
                sort = seedersSort;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Any error at any stage ends the whole request on the error consumer, and no partial list
        // is delivered. Null rows from ParseRow are not filtered out here, so onSuccess can
        // receive null entries.
        RxHelper.applySchedulers(getServer().search(key, sort, page)).map((Transformer) new ParseDocument()).map((Transformer) new SelectResults()).map((Transformer) new SelectRows()).flatMap((Transformer) new EmitRows()).map((Transformer) new ParseRow()).toList().subscribe((Consumer) new CallbackConsumer(onSuccess), (Consumer) new Consumer<Throwable>() {
            @Override
            public final void call(Throwable e) {
                // The callback is optional. With no callback the error is dropped, and the
                // Throwable itself is never passed on.
                if (callback != null) {
                    callback.invoke(ErrorMessages.of(SkyTorrentSearchPresenter.this));
                }
            }
        });
    }

    /**
     * The first call here builds the server.
     */
    private final SkyTorrentServer getServer() {
        Lazy lazy = this.server;
        ResultSource property = delegatedProperties[0];
        return (SkyTorrentServer) lazy.getValue();
    }

    private static final class ParseDocument implements Transformer {
        @Override
        public Object call(Object html) {
            return Jsoup.parse((String) html);
        }
    }

    private static final class SelectResults implements Transformer {
        @Override
        public Object call(Object document) {
            // Only the element with id "results" is searched. If it is absent or has no rows, the
            // list is empty.
            return JsoupExtensions.byId((Element) document, "results");
        }
    }

    private static final class SelectRows implements Transformer {
        @Override
        public Object call(Object results) {
            return JsoupExtensions.tags((Element) results, "tr");
        }
    }

    private static final class EmitRows implements Transformer {
        @Override
        public Object call(Object rows) {
            return RxObservable.from((Iterable) rows);
        }
    }

    // A row without a link, a magnet or the expected cells is mapped to null.
    private static final class ParseRow implements Transformer {
        @Override
        public Object call(Object o) {
            Element row = (Element) o;
            Element link = JsoupExtensions.tag(row, "a");
            if (link == null) {
                return null;
            }
            String title = link.㻧();
            if (title == null) {
                return null;
            }
            // Only the first href that starts with "magnet" is used. Any others in the row are
            // ignored.
            Elements magnets = row.getElementsByAttributeValueStarting("href", "magnet");
            Element magnetElement = (Element) ListUtils.firstOrNull((List) magnets);
            if (magnetElement == null) {
                return null;
            }
            String magnet = magnetElement.㦷("href");
            if (magnet == null) {
                return null;
            }
            // Cells are read by position: td 1 holds the size, td 3 the age and td 4 the seeders.
            // A row with fewer than five td cells yields null.
            Element sizeCell = (Element) ListUtils.getOrNull((List) JsoupExtensions.tags(row, "td"), 1);
            if (sizeCell == null) {
                return null;
            }
            String size = sizeCell.㻧();
            if (size == null) {
                return null;
            }
            Element ageCell = (Element) ListUtils.getOrNull((List) JsoupExtensions.tags(row, "td"), 3);
            if (ageCell == null) {
                return null;
            }
            String age = ageCell.㻧();
            if (age == null) {
                return null;
            }
            Element seedersCell = (Element) ListUtils.getOrNull((List) JsoupExtensions.tags(row, "td"), 4);
            if (seedersCell == null) {
                return null;
            }
            String seeders = seedersCell.㻧();
            if (seeders == null) {
                return null;
            }
            String hash = StringUtilsKt.findHash(magnet);
            // The seeder count is appended to the title, so "Foo" with 12 seeders becomes "Foo [SE
            // 12]".
            return new TorrentItem(hash, magnet, title + " [SE " + seeders + "]", size, age);
        }
    }
}
