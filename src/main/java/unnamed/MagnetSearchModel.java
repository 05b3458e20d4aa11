/*
 * Searches a web site for magnet and ed2k links and returns them as MagnetLink lists. search
 * builds the request URL, enqueues it through a lazily created Retrofit service, and registers the
 * call with addRequest. The HTML response goes to fetchMagnetLinks, which parses it with Jsoup and
 * hands a (code, payload) pair to a handler. The handler calls success or error. The code is
 * successWhat (2) or failWhat (1); a failure always carries errorMessage.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.kk.mvp.base.RequestCallback;
import com.galneren.common.AppConfig;
import com.galneren.data.server.CILI001Service;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.Call;

/**
 * @Description 磁力搜索实现者
 */
public final class MagnetSearchModel extends BaseModel<PresenterLifecycle>
        implements SearchModel {
  private final int failWhat = 1;
  private final int successWhat = 2;
  private final String errorMessage = "搜索源发生错误, 请重试或选择其他源";
  /**
   * The service is built on the first getService call, so the base address comes from Remote
   * Config at that moment and is not read again.
   */
  private final Lazy serviceLazy = LazyKt.lazy(ServiceProvider.INSTANCE);

  public final String getErrorMessage() {
    return errorMessage;
  }

  public final int getFailWhat() {
    return failWhat;
  }

  public final int getSuccessWhat() {
    return successWhat;
  }

  public final CILI001Service getService() {
    Lazy lazy = this.serviceLazy;
    return (CILI001Service) lazy.getValue();
  }
  @Override
  public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, final int page, final Integer pageSize) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(success, "success");
    // The base comes from remote config, followed by the URL-encoded key (a space as %20) and then
    // the page number. pageSize is not used.
    Call<String> call = getService().fetch(FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getCili001Code()) + "/index/index/k/" + StringUtilsKt.urlEncode(key).replace("+", "%20") + "/p/" + page);
    call.enqueue(new RequestCallback<String>() {
      @Override
      public void onSuccess(String html) {
        // A null body ends the search without calling either callback.
        if (html == null) {
          return;
        }
        MagnetSearchModel.this.fetchMagnetLinks(html, success, error);
      }
      @Override
      public void showError(String errMsg, boolean canceled) {
        // error is optional; without it, a request failure goes unreported.
        if (error == null) {
          return;
        }
        error.invoke(errMsg);
      }
    });
    this.addRequest(call);
  }
  /**
   * Parses the response on a background task through runTask. The parse returns a (what-code,
   * payload) pair, which ResultHandler then dispatches.
   */
  private final void fetchMagnetLinks(final String html, final Function1<? super List<MagnetLink>, Unit> success, final Function1<? super String, Unit> error) {
    final class ParseTask extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        return parse();
      }

      public final Pair<Integer, Serializable> parse() {
          try {
            Document document = null;
            try {
              // Keeps the IOException handler below compilable.
              if (false) {
                throw (IOException) null;
              }
              document = Jsoup.parse(html);
            } catch (IOException e) {
              if (error != null) {
                error.invoke(getErrorMessage());
              }
            }
            ArrayList<MagnetLink> linksList = new ArrayList<>();
            if (document == null) {
              return new Pair<>(getFailWhat(), getErrorMessage());
            }
            // A page with no link-list-wrapper, or no ul inside it, counts as a successful search
            // with zero results, not as a failure.
            Element wrapper = document.getElementsByClass("link-list-wrapper").first();
            Elements itemList = wrapper == null ? null : wrapper.getElementsByTag("ul");
            if (itemList == null || itemList.isEmpty()) {
              return new Pair<>(getSuccessWhat(), new ArrayList<MagnetLink>());
            }
            // Items are taken from every li in the whole document, not only from those inside the
            // wrapper; the wrapper check only decides whether to look at all.
            Elements liItem = document.getElementsByTag("li");
            if (liItem == null) {
              return new Pair<>(getSuccessWhat(), linksList);
            }
            for (Element item : liItem) {
              // An li without data-magnet is skipped, even if it has data-ed2k.
              if (!item.hasAttr("data-magnet")) continue;
              String magnet = item.attr("data-magnet");
              String ed2k = item.attr("data-ed2k");
              // If an item has no "name" or "size" element, first() gives null, text() throws, and
              // the outer catch turns the whole page into a failure.
              String name = item.getElementsByClass("name").first().text();
              String size = item.getElementsByClass("size").first().text();
              String hash = StringUtilsKt.findHash(magnet);
              // One li can yield two entries. Example: name "X" with both attributes gives "X",
              // keyed by the hash findHash extracts, and "X[ed2k]", whose id and link are both the
              // ed2k string.
              if (!TextUtils.isEmpty(magnet)) {
                linksList.add(new MagnetLink(hash, magnet, name, size));
              }
              if (!TextUtils.isEmpty(ed2k)) {
                linksList.add(new MagnetLink(ed2k, ed2k, name + "[ed2k]", size));
              }
            }
            return new Pair<>(getSuccessWhat(), linksList);
          }catch (Exception exception) {
          AppExtensionsKt.logException(MagnetSearchModel.this, "cili001", exception);
          return new Pair<>(getFailWhat(), getErrorMessage());
        }
      }

      ParseTask() {
        super(0);
      }
    }
    final class ResultHandler extends Lambda implements Function2 {
      @Override
      public Object invoke(Object code, Object result) {
        // Bridge for the erased Function2 signature; it unboxes the code and forwards to the typed
        // invoke.
        invoke(((Number) code).intValue(), result);
        return Unit.INSTANCE;
      }
      public final void invoke(final int code, final Object obj) {
        // Both payloads built by ParseTask are non-null, so this check passes for them.
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (code == getSuccessWhat()) {
          // A payload that is not a List reaches success as null.
          success.invoke(obj instanceof List ? ((List<MagnetLink>) obj) : null);
        } else if (code == getFailWhat()) {
          if (error == null) {
            return;
          }
          error.invoke(obj instanceof String ? ((String) obj) : null);
        }
      }

      ResultHandler() {
        super(2);
      }
    }
    // runTask receives the model, the task that produces the pair and the handler that consumes
    // it.
    AppExtensionsKt.runTask(this, new ParseTask(), new ResultHandler());
  }

  /**
   * Initializer for the lazy service field. Each invoke builds a new CILI001Service through
   * RetrofitConfig; its requests carry full URLs, so the base is only the site's address from
   * Remote Config.
   */
  static final class ServiceProvider extends Lambda implements Function0 {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    @Override
    public Object invoke() {
      return createService();
    }

    public final CILI001Service createService() {
      return RetrofitConfig.Companion.create(CILI001Service.class,
              FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getCili001Code()));
    }
    ServiceProvider() {
      super(0);
    }
  }
}
