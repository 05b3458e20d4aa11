/*
 * Supplies a disk LRU cache factory whose directory is resolved only when the getter runs: a named
 * subfolder of the app cache directory, or that directory itself when the name is null.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {


	public ImageDiskCacheFactory(final Context context, final String diskCacheName, final int
			diskCacheSize) {
		super(new CacheDirectoryGetter() {
			@Override
			public File getCacheDirectory() {
				final File cacheDirectory = context.getCacheDir();
				if (cacheDirectory == null) {
					return null;
				}
				if (diskCacheName != null) {
					return new File(cacheDirectory, diskCacheName);
				}
				return cacheDirectory;
			}
		}, diskCacheSize);
	}

	public ImageDiskCacheFactory(Context context) {
		// 262144000 equals 250 × 1024 × 1024.
		this(context, "image_manager_disk_cache", 262144000);
	}
}
