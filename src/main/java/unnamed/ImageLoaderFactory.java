/*
 * Builds one set of GIF loading and encoding parts from a context and a byte-array pool. It hands
 * out the same instances on every getter call.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class ImageLoaderFactory implements ModelLoaderFactory<InputStream, GifDrawable> {

  private final FileLoader<GifDrawable> fileLoader;
  private final GifEncoder encoder;
  private final StreamEncoder sourceEncoder;
  private final StreamGifLoader streamLoader;
  public ImageLoaderFactory(Context context, ArrayPool byteArrayPool) {
    streamLoader = new StreamGifLoader(context,byteArrayPool);
    // The file loader wraps the stream loader, so files and streams decode through the same
    // object.
    fileLoader = new FileLoader<GifDrawable>(streamLoader);
    // The encoder and the stream loader share the pool passed in.
    encoder = new GifEncoder(byteArrayPool);
    sourceEncoder = new StreamEncoder();
  }
  @Override
  public ModelLoader<File, GifDrawable> getFileLoader() {
    return fileLoader;
  }

  @Override
  public ModelLoader<InputStream, GifDrawable> getStreamLoader() {
    return streamLoader;
  }

  @Override
  public Encoder<InputStream> getSourceEncoder() {
    return sourceEncoder;
  }

  @Override
  public ResourceEncoder<GifDrawable> getEncoder() {
    return encoder;
  }
}
