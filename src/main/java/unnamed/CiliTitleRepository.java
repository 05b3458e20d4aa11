/*
 * Fetches a list of titles from a remote service and keeps the last good result in shared
 * preferences. load enqueues the call and forwards a non-empty list to the success callback, then
 * caches that list as Base64-encoded JSON; error paths go to the fail callback. loadCachedTitles
 * reads that cache back and falls back to a built-in list when nothing usable is stored. The
 * service object is built lazily on the first load.
 */
package unnamed;

import android.content.SharedPreferences;

import com.galneren.data.server.HotMovieService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.kk.mvp.base.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import retrofit2.Call;

public final class CiliTitleRepository extends BaseModel<PresenterLifecycle> implements HotMovieModel {
    private final String prefsKey;
    private final String prefsName = "CILI001_CACHE";
    /**
     * Created by the factory on the first getService call and reused on every later call.
     */
    private final Lazy service = LazyKt.lazy(HotMovieServiceFactory.INSTANCE);

    /**
     * Static bridges that let the nested callback and the local editor class reach the private key
     * and saveTitles.
     */
    public static final String getPrefsKey(CiliTitleRepository instance) {
        return instance.prefsKey;
    }

    public static final void storeTitles(CiliTitleRepository instance, List list) {
        instance.saveTitles(list);
    }

    public CiliTitleRepository() {
        prefsKey = "c";
    }

    @Override
    public void load(Function1<? super HotMovieResponse, Unit> success, Function1<? super String, Unit> fail) {
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(fail, "fail");
        Call<CiliResponse> request = this.getService().getCiliTitles();
        request.enqueue(new RequestCallback<CiliResponse>() {
            @Override
            public void onSuccess(CiliResponse data) {
                // If the callback receives null data, neither success nor fail is invoked.
                if (data != null) {
                    // Stays null when the response has no data or no titles list; only a list with
                    // at least one entry makes it true.
                    Boolean hasTitles = null;
                    CiliResponse.Data content = data.getData();
                    if (content != null) {
                        List<String> titles = content.getTitles();
                        if (titles != null) {
                            hasTitles = Boolean.valueOf(!titles.isEmpty());
                        }
                    }
                    if (BooleanHelper.isTrue(hasTitles)) {
                        CiliResponse.Data resultContent = data.getData();
                        if (resultContent == null) {
                            Intrinsics.throwNpe();
                        }
                        List resultTitles = resultContent.getTitles();
                        if (resultTitles == null) {
                            Intrinsics.throwNpe();
                        }
                        // Success runs before the cache write, so if the callback throws, the
                        // titles are not stored.
                        success.invoke(new HotMovieResponse(resultTitles, null, 2, null));
                        CiliResponse.Data storedContent = data.getData();
                        if (storedContent == null) {
                            Intrinsics.throwNpe();
                        }
                        List<String> storedTitles = storedContent.getTitles();
                        if (storedTitles == null) {
                            Intrinsics.throwNpe();
                        }
                        CiliTitleRepository.storeTitles(CiliTitleRepository.this, storedTitles);
                        return;
                    }
                    // An empty titles list ends up here instead of at success.
                    fail.invoke("");
                }
            }

            @Override
            public void showError(String message, boolean canceled) {
                // Every error, canceled or not, reports the app's empty-result text instead of the
                // given message.
                fail.invoke(AppExtensionsKt.getResultEmptyText(CiliTitleRepository.this));
            }
        });
        addRequest(request);
    }

    @Override
    public HotMovieResponse loadCachedTitles() {
        return new HotMovieResponse(readSavedTitles(), null, 2, null);
    }

    private final void saveTitles(final List<String> list) {
        // Stores the titles as Base64-encoded JSON under the preference key
        final class SaveTitlesAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((SharedPreferences.Editor) o);
                return Unit.INSTANCE;
            }

            public final void invoke(SharedPreferences.Editor editor) {
                Intrinsics.checkParameterIsNotNull(editor, "$receiver");
                String prefsKey = CiliTitleRepository.getPrefsKey(CiliTitleRepository.this);
                String json = new Gson().toJson(list);
                Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(data)");
                String value = StringUtilsKt.encodeBase64(json);
                editor.putString(prefsKey, value);
            }

            SaveTitlesAction() {
                super(1);
            }
        }
        // The action receives an Editor from edit for the prefsName file, which is the same file
        // readSavedTitles reads.
        SharedPrefsKt.edit(this.prefsName, new SaveTitlesAction());
    }

    /**
     * Reverses saveTitles by Base64-decoding the stored value and then parsing the JSON as a list
     * of strings. A missing file, a missing key or a stored empty list all lead to the fallback:
     * for example, a saved "[]" decodes to an empty list, so the built-in titles are returned.
     */
    private final List<String> readSavedTitles() {
        ArrayList content = new ArrayList();
        SharedPreferences prefs = SharedPrefsKt.getPrefs(this.prefsName);
        if (prefs != null) {
            String encoded = prefs.getString(this.prefsKey, null);
            if (encoded != null) {
                String decoded = StringUtilsKt.decodeBase64(encoded);
                Object fromJson = new Gson().fromJson(decoded, new TypeToken<List<? extends String>>() {
                }.getType());
                // Throws if Gson yields null instead of a list.
                Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(it.base6…<List<String>>() {}.type)");
                content.addAll((List) fromJson);
            }
        }
        if (!content.isEmpty()) {
            return content;
        }
        // Fixed titles returned whenever the cache yields nothing.
        return CollectionsKt.listOf("复仇者联盟3：无限战争", "城堡石", "进击的巨人", "福尔摩斯：演绎法", "灭绝", "星际之门", "黄石", "女子监狱", "利器", "黑色止血钳", "名姝", "秃鹰", "传教士", "地球百子", "西部世界", "权力的游戏", "高岭之花", "救世", "野兽家族", "前哨", "狙魔女杰", "生活大爆炸", "dele", "软饭男", "殖民地", "生死狙击", "继承", "权欲");
    }

    private final HotMovieService getService() {
        return (HotMovieService) service.getValue();
    }
}
