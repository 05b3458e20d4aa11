/*
 * Singleton cache key whose digest update adds nothing, so a digest fed by it is left as it was
 * before the call.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class NoOpDigestUpdater implements CacheKey {
  private static final NoOpDigestUpdater INSTANCE = new NoOpDigestUpdater();

  public static NoOpDigestUpdater getInstance() {
    return INSTANCE;
  }

  /**
   * The private constructor leaves getInstance as the only source of an instance.
   */
  private NoOpDigestUpdater() { }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
    // Do nothing.
  }
}
