/*
 * Keeps one shared pool of 65536-byte buffers for reuse. getBytes takes a pooled buffer or, when
 * none is left, allocates a new one. returnBytes puts a buffer back only if it has that exact
 * length and fewer than MAX_SIZE are held.
 */
package unnamed;

import android.util.Log;

import java.util.Queue;

public final class ByteArrayPool {
   private static final int MAX_SIZE = 32;
   private static final ByteArrayPool instance = new ByteArrayPool();
   private final Queue<byte[]> buffers = BitmapHexUtils.createQueue(0);

   private ByteArrayPool() {
   }

   public static ByteArrayPool getInstance() {
      return instance;
   }

   public byte[] getBytes() {
      byte[] result;
      synchronized(this.buffers) {
         result = this.buffers.poll();
      }

      if (result == null) {
         result = new byte[65536];
         if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
            Log.d("ByteArrayPool", "Created temp bytes");
         }
      }

      return result;
   }

   public boolean returnBytes(byte[] bytes) {
      // Buffers of any other length are refused, so getBytes only ever hands out 65536-byte
      // arrays.
      if (bytes.length != 65536) {
         return false;
      } else {
         // The size check and the offer share one lock, so two returns made at 31 cannot both pass
         // and push the pool past 32.
         synchronized(this.buffers) {
            boolean result;
            if (this.buffers.size() < MAX_SIZE) {
               result = true;
               this.buffers.offer(bytes);
            } else {
               result = false;
            }

            return result;
         }
      }
   }
}
