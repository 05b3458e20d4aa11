/*
 * Turns a key, page and SortOrder into one list of results from SkyTorrentServer. The sort order
 * picks a sort string, and the lazily built server returns the page HTML as an Observable. The
 * Func1 stages below then run in order: parse, find the results element, take its tr rows, emit
 * each row, and map each row to a MagnetLink or null. toList gathers them into one List for
 * SuccessConsumer. The server and its base URL are fixed by the first search of each instance, and
 * every exception in the chain ends at one error handler.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.common.AppConfig;
import com.galneren.data.server.SkyTorrentServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads search result pages from the SkyTorrent server as HTML and turns each row of the results
 * table into a TorrentItem.
 */
public final class SkyTorrentSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {
    /**
     * These strings are sent as the server's sort parameter, and the switch in search picks one
     * per SortOrder; for example, HOT sends "seeders".
     */
    private final String createdSort = "created";
    private final String emptySort = "";
    private final String seedersSort = "seeders";
    /**
     * The server is built on first use, with the base URL Remote Config holds at that moment.
     * Later config changes do not reach the instance already built.
     */
    private final Lazy server = LazyKt.lazy(new Function0<SkyTorrentServer>() {
        @Override
        public final SkyTorrentServer invoke() {
            String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getStCode());
            // If this check or Retrofit's URL check throws, the exception leaves search on the
            // caller's thread instead of reaching error, and the lazy stays unset, so the next
            // search tries again.
            Intrinsics.checkExpressionValueIsNotNull(baseUrl, "FirebaseRemoteConfig.get\u2026getString(KEY_SKYTORRENT)");
            // No converter is passed, so the scalars converter yields the page as a String, and
            // the Rx adapter makes search return an Observable.
            return RetrofitConfig.Companion.create(SkyTorrentServer.class, baseUrl, null,
                    RxJavaCallAdapterFactory.create());
        }
    });

    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> onSuccess, Function1<? super String, Unit> error, int page, Integer pageSize) {
        // Only key and onSuccess are checked. error may be null, and pageSize is passed on but
        // never sent to the server.
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(onSuccess, "success");
        // Uses SortOrder.DEFAULT, which maps to the same "created" sort as TIME.
        search(key, onSuccess, error, page, pageSize, SortOrder.DEFAULT);
    }

    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> onSuccess, Function1<? super String, Unit> error, int page, Integer pageSize, SortOrder type) {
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
        RxUtils.applySchedulers(getServer().search(key, sort, page)).map(new ParseDocument()).map(new SelectResults()).map(new SelectRows()).flatMap(new EmitRows()).map(new ParseRow()).toList().subscribe(new SuccessConsumer(onSuccess), new Action1<Throwable>() {
            // This runs on the main thread, because applySchedulers put observeOn ahead of every
            // parsing stage.
            @Override
            public final void call(Throwable e) {
                // The callback is optional. With no callback the error is dropped, and the
                // Throwable itself is never passed on.
                if (error != null) {
                    error.invoke(AppExtensionsKt.getResultEmptyText(SkyTorrentSearch.this));
                }
            }
        });
    }

    /**
     * The first call here builds the server.
     */
    private final SkyTorrentServer getServer() {
        // The cast is needed because server is a raw Lazy.
        return (SkyTorrentServer) server.getValue();
    }

    /**
     * The stages implement raw Func1, so each one casts its Object input to the type the previous
     * stage produced; if the stages are put in the wrong order, the chain fails at run time with
     * ClassCastException.
     */
    private static final class ParseDocument implements Func1 {
        @Override
        public Object call(Object html) {
            // The String is the raw body from the scalars converter. Jsoup parses leniently, so
            // unexpected markup still yields a Document.
            return Jsoup.parse((String) html);
        }
    }

    private static final class SelectResults implements Func1 {
        @Override
        public Object call(Object document) {
            // Only the element with id "results" is searched. If it is absent or has no rows, the
            // list is empty.
            return ((Element) document).getElementById("results");
        }
    }

    private static final class SelectRows implements Func1 {
        @Override
        public Object call(Object results) {
            // When the page has no element with id "results", the previous stage passes null, this
            // call throws NullPointerException, and the request ends on the error consumer, not
            // with an empty list.
            return ((Element) results).getElementsByTag("tr");
        }
    }

    private static final class EmitRows implements Func1 {
        @Override
        public Object call(Object rows) {
            // An empty row list emits nothing, and toList then delivers an empty list to
            // onSuccess.
            return Observable.from((Iterable) rows);
        }
    }

    // A row without a link, a magnet or the expected cells is mapped to null.
    private static final class ParseRow implements Func1 {
        @Override
        public Object call(Object o) {
            // Example: a row with a link reading Foo, a magnet href and td cells [_, "1 GB", _, "2
            // days", "12"] yields MagnetLink(hash, magnet, "Foo [SE 12]", "1 GB", "2 days").
            Element row = (Element) o;
            // The first a tag anywhere in the row supplies the title text.
            Element link = row.getElementsByTag("a").first();
            if (link == null) {
                return null;
            }
            String title = link.text();
            if (title == null) {
                return null;
            }
            // Only the first href that starts with "magnet" is used. Any others in the row are
            // ignored.
            Elements magnets = row.getElementsByAttributeValueStarting("href", "magnet");
            Element magnetElement = CollectionsKt.firstOrNull(magnets);
            if (magnetElement == null) {
                return null;
            }
            String magnet = magnetElement.attr("href");
            if (magnet == null) {
                return null;
            }
            // Cells are read by position: td 1 holds the size, td 3 the age and td 4 the seeders.
            // A row with fewer than five td cells yields null.
            Element sizeCell = CollectionsKt.getOrNull(row.getElementsByTag("td"), 1);
            if (sizeCell == null) {
                return null;
            }
            String size = sizeCell.text();
            if (size == null) {
                return null;
            }
            Element ageCell = CollectionsKt.getOrNull(row.getElementsByTag("td"), 3);
            if (ageCell == null) {
                return null;
            }
            String age = ageCell.text();
            if (age == null) {
                return null;
            }
            Element seedersCell = CollectionsKt.getOrNull(row.getElementsByTag("td"), 4);
            if (seedersCell == null) {
                return null;
            }
            String seeders = seedersCell.text();
            if (seeders == null) {
                return null;
            }
            // findHash returns the first 40-hex or 32-character run in the magnet, or null; a null
            // hash is still stored in the MagnetLink.
            String hash = StringUtilsKt.findHash(magnet);
            // The seeder count is appended to the title, so "Foo" with 12 seeders becomes "Foo [SE
            // 12]".
            return new MagnetLink(hash, magnet, title + " [SE " + seeders + "]", size, age);
        }
    }
}
