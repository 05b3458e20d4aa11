/*
 * Adapts a Uri-based loader to File models by converting each File to a file Uri and delegating
 * with the same width and height.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class FileUriLoader<T> implements Task<File, T> {
  private final Task<Uri, T> uriLoader;

  public FileUriLoader(Task<Uri, T> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override public DataFetcher<T> load(File model, int width, int height) {
    return uriLoader.load(Uri.fromFile(model), width, height);
  }
}
