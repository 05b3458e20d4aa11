/*
 * Queries a search source whose base URL comes from Firebase Remote Config, scrapes the returned
 * HTML rows into MagnetLink items and reports each outcome through the given callbacks. The
 * Retrofit call is enqueued and registered with addRequest. On a non-null body, runTask receives a
 * parsing block and a completion block. The parsing block returns a Pair tagged with listType or
 * errorType, and the completion block routes listType payloads to onSuccess and errorType payloads
 * to onError. errorMessage and both tags are fixed at construction and read by both blocks.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.kk.mvp.base.RequestCallback;
import com.galneren.R;
import com.galneren.common.AppConfig;
import com.galneren.data.server.BtsoService;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import retrofit2.Call;

/**
 * Scrapes search result HTML into MagnetLink items and reports each outcome tagged with errorType
 * or listType.
 */
public final class BtsoSearch extends BaseModel<PresenterLifecycle> implements SearchModel {
   /**
    * Returned with errorType when the document is null or a row's link has the wrong number of
    * segments.
    */
   private final String errorMessage;
   private final BtsoService searchApi;
   private final int errorType;
   private final int listType;

   public final String getErrorMessage() {
      return this.errorMessage;
   }

   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, Unit> onSuccess, Function1<? super String, Unit> onError, int page, Integer pageSize) {
      // page is forwarded to the service; pageSize is never sent.
      Call<String> call = this.searchApi.search(key, page);
      call.enqueue(new RequestCallback<String>() {
         @Override
         public void onSuccess(final String html) {
            // A null body is dropped silently; neither callback fires.
            if (html == null) {
               return;
            }
            // Kept so the catch block can pass this callback to logException as its receiver.
            final RequestCallback<String> requestCallback = this;
            AppExtensionsKt.runTask(BtsoSearch.this, new Function0<Pair<Integer, Object>>() {
               @Override
               public final Pair<Integer, Object> invoke() {
                  try {
                     Document document = Jsoup.parse(html);

                     ArrayList<MagnetLink> labels = new ArrayList<>();
                     if (document == null) {
                        return new Pair<Integer, Object>(BtsoSearch.this.getErrorType(), BtsoSearch.this.getErrorMessage());
                     }

                     // Matches elements whose tag name is data-list. When there are none, the
                     // result is a successful empty list, not an error.
                     Elements dataLists = document.select("data-list");
                     if (dataLists != null && !dataLists.isEmpty()) {
                        // Only the first data-list element is read; rows in any later one are
                        // ignored.
                        Elements rows = document.select("data-list").first().select("row");
                        // A lone row holds no results, so it yields an empty list.
                        if (!rows.isEmpty() && rows.size() >= 2) {
                           // the first row is not a result
                           rows.remove(rows.first());
                           for (Element row : rows) {
                              // Title and href both come from the row's first anchor. A row with
                              // no anchor throws and ends in the catch block, which fails the
                              // whole search.
                              String title = row.getElementsByTag("a").first().attr("title");
                              String href = row.getElementsByTag("a").first().attr("href");
                              List parts = StringsKt.split(href, new String[]{"/"}, false, 0);
                              // One malformed link fails the whole search and discards rows
                              // already parsed. "/a/b/c/d/e/h" splits into seven parts, the
                              // leading empty one included, and "h" is taken as the hash.
                              if (parts.size() != 7) {
                                 return new Pair<Integer, Object>(BtsoSearch.this.getErrorType(), BtsoSearch.this.getErrorMessage());
                              }
                              String hash = (String) parts.get(6);
                              String size = row.select("size").text();
                              String date = row.select("date").text();
                              // The magnet URI is built from the hash alone, with no name or
                              // tracker parameters.
                              String magnet = "magnet:?xt=urn:btih:" + hash;
                              labels.add(new MagnetLink(hash, magnet, title, size, date));
                           }
                           return new Pair<Integer, Object>(BtsoSearch.this.getListType(), labels);
                        }

                        return new Pair<Integer, Object>(BtsoSearch.this.getListType(), new ArrayList<Object>());
                     }

                     return new Pair<Integer, Object>(BtsoSearch.this.getListType(), new ArrayList<Object>());
                  } catch (Exception e) {
                     AppExtensionsKt.logException(requestCallback, "btso", e);
                     // This message joins the R.string.cc text, a space and the exception's
                     // message. A null message is appended as the text null.
                     return new Pair<Integer, Object>(BtsoSearch.this.getErrorType(), AppExtensionsKt.getString(BtsoSearch.this, R.string.cc) + " " + e.getMessage());
                  }
               }
            }, new Function2<Integer, Object, Unit>() {
               @Override
               public Unit invoke(Integer type, Object obj) {
                  // Types other than the two known tags are ignored.
                  int resultType = ((Number) type).intValue();
                  if (resultType == BtsoSearch.this.getListType()) {
                     // A payload that is not a list reaches onSuccess as null.
                     onSuccess.invoke(obj instanceof List ? (List<? extends LabelSource>) obj : null);
                  } else if (resultType == BtsoSearch.this.getErrorType()) {
                     if (onError != null) {
                        onError.invoke(obj instanceof String ? (String) obj : null);
                     }
                  }
                  return Unit.INSTANCE;
               }
            });
         }

         @Override
         public void showError(String errorMsg, boolean useDefErrorMsg) {
            // Request-level failures pass straight through; useDefErrorMsg is not consulted.
            if (onError != null) {
               onError.invoke(errorMsg);
            }

         }
      });

      this.addRequest(call);
   }

   public final int getErrorType() {
      return this.errorType;
   }

   public final int getListType() {
      return this.listType;
   }

   public BtsoSearch() {
      errorMessage = "\u641c\u7d22\u6e90\u53d1\u751f\u9519\u8bef, \u8bf7\u91cd\u8bd5\u6216\u9009\u62e9\u5176\u4ed6\u6e90";
      // The base URL is read from remote config once, at construction.
      String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getBtsoCode());
      // The service is built once here and used for every search made through this instance.
      searchApi = RetrofitConfig.Companion.create(BtsoService.class, baseUrl);
      // These tags only need to differ from each other, since onComplete compares against them.
      errorType = 1;
      listType = 2;
   }
}
