/*
 * Decodes a byte array as UTF-8 text and throws when the array is null.
 */
package unnamed;

public final class ByteArrayStringsKt {
    public static final String asString(byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(bytes, "$this$asString");
        return new String(bytes, Charsets.UTF_8);
    }
}
