/*
 * Appends into arrays that grow on demand, for callers that track the used length apart from the
 * capacity.
 */
package unnamed;

import java.lang.reflect.Array;

final class ArrayUtils {
    /**
     * Returns a itself when it has room; otherwise returns a new array of the same runtime
     * component type holding the first length items. Callers must keep the returned reference.
     */
    public static <T> T[] append(final T[] a, final int length, final T t) {
        assert length <= a.length;
        Object[] copy = a;
        if (length + 1 > a.length) {
            final Object[] newInstance = (Object[]) Array.newInstance(a.getClass().getComponentType(), nextCapacity(length));
            System.arraycopy(a, 0, newInstance, 0, length);
            copy = newInstance;
        }
        copy[length] = t;
        return (T[]) copy;
    }

    public static int[] append(final int[] a, final int length, final int i) {
        assert length <= a.length;
        int[] copy = a;
        if (length + 1 > a.length) {
            final int[] array = new int[nextCapacity(length)];
            System.arraycopy(a, 0, array, 0, length);
            copy = array;
        }
        copy[length] = i;
        return copy;
    }

    /**
     * Small sizes jump to 8 and larger ones double: 3 gives 8, and 10 gives 20.
     */
    public static int nextCapacity(final int n) {
        return (n <= 4) ? 8 : (n * 2);
    }

    private ArrayUtils() {
    }
}
