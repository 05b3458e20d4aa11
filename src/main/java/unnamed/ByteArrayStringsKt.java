package unnamed;

public final class ByteArrayStringsKt {
    /**
     * Always decodes as UTF-8. Malformed bytes become replacement characters instead of throwing.
     */
    public static final String asString(byte[] $this$asString) {
        Intrinsics.checkParameterIsNotNull($this$asString, "$this$asString");
        return new String($this$asString, Charsets.UTF_8);
    }
}
