/*
 * Resource encoder that writes nothing and reports false from encode; one stateless shared
 * instance serves every type parameter.
 */
package unnamed;

import java.io.OutputStream;

public class NoOpEncoder<T> implements ResourceEncoder<T> {
    private static final NoOpEncoder<?> INSTANCE = new NoOpEncoder();

    @SuppressWarnings("unchecked")
    public static <T> NoOpEncoder<T> get() {
        // The unchecked cast is sound because the instance holds no T-typed state.
        return (NoOpEncoder<T>) INSTANCE;
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public boolean encode(Resource<T> resource, OutputStream os) {
        return false;
    }
}
