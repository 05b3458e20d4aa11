/*
 * Loads a value from an Android asset path through the subclass's openAsset, and later releases it
 * through closeAsset. loadData keeps the opened value so that cleanup can close it. cleanup does
 * nothing if loadData was never called or returned null. A failed close is logged only at verbose
 * level. The asset path also serves as the fetcher's id.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    /**
     * Set by loadData and read by cleanup; stays null until the first load.
     */
    private T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public T loadData(Priority priority) throws Exception {
        data = openAsset(assetManager, assetPath);
        return data;
    }

    @Override
    public void cleanup() {
        if (data == null){
            return;
        }
        try {
            closeAsset(data);
        } catch (IOException e) {
            if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
                Log.v("AssetUriFetcher", "Failed to close data", e);
            }
        }
    }

    protected abstract T openAsset(AssetManager assetManager, String assetPath)
            throws IOException;

    /**
     * Closes the data represented by this fetcher if necessary.
     */
    protected abstract void closeAsset(T data) throws IOException;

    @Override
    public String getId() {
        return assetPath;
    }

    @Override
    public void cancel() {
    }
}
