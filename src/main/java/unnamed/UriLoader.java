/*
 * Picks a data fetcher for a Uri by its scheme: file, content and android.resource go to the
 * subclass's local fetchers, while http and https are wrapped in a URL model and passed to the
 * wrapped loader. Any other scheme, including a missing one, yields null. Subclasses decide how
 * local data is fetched, and the width and height reach only the URL loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public abstract class UriLoader<T> implements Task<Uri, T> {
    private final Context context;
    private final Task<UrlModel, T> urlLoader;

    public UriLoader(Context context, Task<UrlModel, T> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    @Override
    public final DataFetcher<T> getFetcher(Uri model, int width, int height) {
        final DataFetcher<T> result;
        final String scheme = model.getScheme();

        if (isLocalScheme(scheme)) {
            if (UriUtils.isResourceUri(model)) {
                String resource = UriUtils.getResourcePath(model);
                result = getAssetPathFetcher(context, resource);
            } else {
                result = getLocalUriFetcher(context, model);
            }
        } else if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            UrlModel urlModel = new UrlModel(model.toString());
            result = urlLoader.getFetcher(urlModel, width, height);
        } else {
            result = null;
        }

        return result;
    }

    private static boolean isLocalScheme(String scheme) {
        return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
    }

    protected abstract DataFetcher<T> getLocalUriFetcher(Context context, Uri uri);

    protected abstract DataFetcher<T> getAssetPathFetcher(Context context, String path);
}
