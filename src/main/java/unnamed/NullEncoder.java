/*
 * Encoder that discards its input: encode writes nothing to the stream and returns false, and get
 * hands out one shared instance for every type.
 */
package unnamed;

import java.io.OutputStream;

/**
 * An encoder that writes nothing.
 *
 * @param <T> ignored
 */
public class NullEncoder<T> implements Encoder<T> {
  private static final NullEncoder<?> INSTANCE = new NullEncoder<Object>();

  @SuppressWarnings("unchecked")
  public static <T> Encoder<T> get() {
    return (Encoder<T>) INSTANCE;
  }

  @Override
  public String getId() {
    return "";
  }

  @Override
  public boolean encode(T data, OutputStream os) {
    return false;
  }
}
