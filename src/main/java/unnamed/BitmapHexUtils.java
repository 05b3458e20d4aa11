package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class BitmapHexUtils {
    
	private static final char[] hexDigits = "0123456789abcdef".toCharArray();

	private static final char[] hexBuffer = new char[64];
	
	private static final char[] sha1HexBuffer = new char[40];
	
	public static String toHex(byte[] bytes) {
        // Inputs of up to 32 bytes share one output buffer, so the lock keeps concurrent encodings
        // from overwriting each other; a longer input gets a buffer of its own.
        synchronized (hexBuffer) {
            return encodeHex(bytes, bytes.length * 2 <= hexBuffer.length ? hexBuffer : new char[bytes.length * 2]);
        }
    }

	private static String encodeHex(byte[] bytes, char[] buffer) {
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and encodes as "ff".
            int result = bytes[i] & 0xff;
            buffer[i * 2] = hexDigits[result >>> 4];
            buffer[i * 2 + 1] = hexDigits[result & 0xf];
        }
        return new String(buffer, 0, bytes.length * 2);
    }
	
	/**
     * Returns the bitmap's size, using the appropriate method for the current Android API level.
     * 
     * @param bitmap The bitmap whose size is to be returned.
     * @return Size in bytes.
     */
	public static int getBitmapByteCount(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The method allocationByteCount() is only available if API >= 19
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException ignored) {
                // fall back to the row-based size below
            }
        }
        // Used below API 19 or when the call above throws; e.g. 100 rows of 400 bytes give 40000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

	/**
	 * Example: 100 x 50 with RGB_565 gives 10000 bytes.
	 */
	public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        // Note: The config may be null.
        return width * height * getBytesPerPixel(config);
    }

	
    /**
     * A null config is sized as ARGB_8888, as is any config not listed below.
     */
    private static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
        }
        return bytesPerPixel;
    }
    
    private static boolean isValidDimension(int dimen) {
        // Zero and negatives are rejected, except Integer.MIN_VALUE, which passes.
        if (dimen > 0 || dimen == Integer.MIN_VALUE) {
            return true;
        }
        return false;
    }
    
	public static boolean isValidDimensions(int width, int height) {
        return BitmapHexUtils.isValidDimension(width) && isValidDimension(height);
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }
    
	public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }
    
    /**
     * Copies into a new list presized to the source's size.
     */
    public static <T> List<T> copyToList(Collection<T> list) {
        List<T> result = new ArrayList<T>(list.size());
        for (T item : list) {
            result.add(item);
        }
        return result;
    }
}
