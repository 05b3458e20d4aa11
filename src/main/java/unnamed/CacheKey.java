/*
 * Contract for keys that write their identity into a disk-cache digest.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface CacheKey {
   void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
