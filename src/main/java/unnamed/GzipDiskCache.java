package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A disk cache based on {@link BaseDiskCache} that writes its files through a {@link GZIPOutputStream}.
 */
public class GzipDiskCache extends BaseDiskCache {

	public GzipDiskCache(final Context context, File cacheDir, String cacheFolder, String serverFilePrefix)
			throws IOException {
		super(context, cacheDir, cacheFolder, serverFilePrefix);
	}

	@Override
	public OutputStream openOutputStream(File file) throws IOException {
		// Every cache file is gzip-compressed, so readers must decompress it. Closing this stream
		// writes the gzip trailer and closes the file.
		return new GZIPOutputStream(new FileOutputStream(file));
	}
}
