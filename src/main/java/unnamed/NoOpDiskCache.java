/*
 * Disk cache that keeps nothing: get always returns null, put and delete ignore input.
 */
package unnamed;

import java.io.File;

public class NoOpDiskCache implements DiskCache {
   @Override
   public File get(CacheKey key) {
      return null;
   }

   @Override
   public void put(CacheKey key, DiskCache.Writer writer) {
   }

   @Override
   public void delete(CacheKey key) {
   }
}
