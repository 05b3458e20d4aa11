/*
 * Searches one magnet-link site by key and page and turns the returned HTML into MagnetLink items.
 * search builds a request on the lazily created service, enqueues it and passes the call to
 * addRequest. When a body arrives, parsing runs through runTask, which produces a (code, payload)
 * pair that the second function sorts into the success callback. Parsing is all or nothing: any
 * missing element throws, and the catch logs it and returns errorCode with a message. Only a
 * request failure reaching showError calls fail.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.kk.mvp.base.RequestCallback;
import com.galneren.R;
import com.galneren.data.server.DiaoSService;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.Call;

public final class DiaoSiSouSearch extends BaseModel<PresenterLifecycle> implements SearchModel {
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final int getSuccessCode() {
        return this.successCode;
    }

    /**
     * Returned together with errorCode when the page yields no document.
     */
    private final String errorMessage = "搜索源发生错误, 请重试或选择其他源";
    /**
     * errorCode (0) and successCode (1) must stay distinct, because handleResult picks its branch
     * by comparing against both.
     */
    private int errorCode;
    private int successCode = 1;
    /**
     * The service is built on the first getService() call and reused after that.
     */
    private final Lazy serviceLazy = LazyKt.lazy(new Function0<DiaoSService>() {
        @Override
        public DiaoSService invoke() {
            return RetrofitConfig.Companion.create(DiaoSService.class, "http://www.diaosisou.vip");
        }
    });

    @Override
    public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> fail, int page, Integer pageSize) {
        // A fresh call is made for every search, with the key and page passed to the service
        // method as given.
        final Call<String> call = getService().search(key, page);
        // enqueue returns at once and the callback runs when the response or failure arrives, so
        // search returns before any result exists.
        call.enqueue(new RequestCallback<String>() {
            @Override
            public void onSuccess(final String html) {
                // A null body ends here, and neither success nor fail is called.
                if (html != null) {
                    // Kept so that the catch inside the provider can log against the request
                    // callback rather than against the provider.
                    final RequestCallback<String> requestCallback = this;
                    // The provider returns a (code, payload) pair, and the TaskCallback below
                    // receives it.
                    AppExtensionsKt.runTask(DiaoSiSouSearch.this, new Function0<Pair<Integer, Serializable>>() {
                        @Override
                        public Pair<Integer, Serializable> invoke() {
                            try {
                                // Jsoup builds a document even from malformed or non-HTML text;
                                // with no ul.mlist items, that ends below as a success with an
                                // empty list.
                                Document doc = Jsoup.parse(html);
                                ArrayList<MagnetLink> data = new ArrayList<>();
                                if (doc == null) {
                                    return new Pair<>(DiaoSiSouSearch.this.getErrorCode(), DiaoSiSouSearch.this.getErrorMessage());
                                }
                                // Takes the li items under every ul with class mlist. Each li is
                                // one result.
                                Elements lis = doc.select("ul.mlist").select("li");
                                // A page with no result items is a success with an empty list, not
                                // an error.
                                if (lis.size() == 0) {
                                    return new Pair<>(DiaoSiSouSearch.this.getSuccessCode(), new ArrayList());
                                }
                                // Items are added in page order. One failing item ends the loop
                                // through the catch, so the items already parsed for this page are
                                // discarded.
                                for (Element li : lis) {
                                    // Elements.get(0) throws when the element is missing. The
                                    // catch below turns that into an error for the whole page, not
                                    // just a skipped item.
                                    Element titleElement = li.getElementsByAttributeValue("name", "file_title").get(0);
                                    // The title is the highlighted text followed by the element's
                                    // own text.
                                    String title = titleElement.getElementsByClass("mhl").text() + titleElement.ownText();
                                    Element info = li.getElementsByClass("BotInfo").get(0);
                                    // The size is the first span of the first dt. The date is the
                                    // third span of the same dt.
                                    String size = info.select("dt").get(0).select("span").get(0).text();
                                    // The lookups above already proved that a BotInfo element with
                                    // a dt exists, so among these steps only the third-span lookup
                                    // can still fail.
                                    Elements botInfo = li.getElementsByClass("BotInfo");
                                    String date = null;
                                    Element dateInfo = botInfo != null ? botInfo.get(0) : null;
                                    if (dateInfo != null) {
                                        Elements dts = dateInfo.select("dt");
                                        if (dts != null) {
                                            Element dt = dts.get(0);
                                            if (dt != null) {
                                                Elements spans = dt.select("span");
                                                if (spans != null) {
                                                    // This throws when there are fewer than three spans,
                                                    // and the whole page then fails.
                                                    Element dateSpan = spans.get(2);
                                                    if (dateSpan != null) {
                                                        date = dateSpan.text();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The magnet link is the href of the first a inside dInfo. An
                                    // a without an href gives an empty string, not null.
                                    Element dInfo = li.getElementsByClass("dInfo").get(0);
                                    String magnet = dInfo.select("a").get(0).attr("href");
                                    // 40 hex digits: the info hash inside the magnet link
                                    Regex pattern = new Regex("[0-9a-fA-F]{40}");
                                    // When the link holds no 40-hex-digit run, the result is null
                                    // and the hash is stored as null.
                                    MatchResult result = pattern.find(magnet, 0);
                                    // Arguments follow the constructor's order: hash, magnet,
                                    // title, size, then date.
                                    data.add(new MagnetLink(result != null ? result.getValue() : null, magnet, title, size, date));
                                }
                                return new Pair<>(DiaoSiSouSearch.this.getSuccessCode(), data);
                            } catch (Exception e) {
                                // Logged under the tag ds before the error pair is built.
                                AppExtensionsKt.logException(requestCallback, "ds", e);
                                // The message is the R.string.cc text, a space, then the
                                // exception's message. When that message is null, the text ends
                                // with "null".
                                return new Pair<>(DiaoSiSouSearch.this.getErrorCode(),
                                        AppExtensionsKt.getString(DiaoSiSouSearch.this, R.string.cc) + " " + e.getMessage());
                            }
                        }
                    }, new Function2<Integer, Object, Unit>() {
                        @Override
                        public Unit invoke(Integer code, Object obj) {
                            // Unboxes the code and forwards it to the typed overload.
                            handleResult(((Number) code).intValue(), obj);
                            return Unit.INSTANCE;
                        }

                        public void handleResult(int code, Object obj) {
                            // Compared through the getters, so changing either code field changes
                            // which branch a payload takes.
                            if (code == DiaoSiSouSearch.this.getSuccessCode()) {
                                // A payload that is not a List is passed on as null.
                                success.invoke((List<? extends LabelSource>) (!(obj instanceof List) ? null : obj));
                            } else if (code == DiaoSiSouSearch.this.getErrorCode()) {
                                // Parse errors still reach success, with an empty list. fail is
                                // called only from showError. Codes other than these two are
                                // dropped.
                                success.invoke(CollectionsKt.<LabelSource>emptyList());
                            }
                        }
                    });
                }
            }

            @Override
            public void showError(String error, boolean netCheck) {
                // fail may be null, and then a request failure reaches no one. netCheck is not
                // used here.
                Function1<? super String, Unit> callback = fail;
                if (callback != null) {
                    callback.invoke(error);
                }
            }
        });
        // The call is passed to addRequest only after it has been enqueued.
        addRequest(call);
    }

    public final DiaoSService getService() {
        // Kotlin's lazy is synchronized by default, so searches that start together still share
        // one service instance.
        return (DiaoSService) serviceLazy.getValue();
    }
}
