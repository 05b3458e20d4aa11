/*
 * Wraps a Java Class as a KClass. Two wrappers are equal, and hash alike, when
 * JvmClassMapping.getJavaObjectType gives matching results for them; toString shows the wrapped
 * class.
 */
package unnamed;

public final class ClassReference implements ClassBasedContainer, KClass<Object> {
    private final Class<?> jClass;

    @Override
    public boolean equals(Object other) {
        // The instanceof test runs first, so the KClass cast is only reached for ClassReference
        // arguments, and null gives false.
        return (other instanceof ClassReference) && Intrinsics.areEqual(JvmClassMapping.getJavaObjectType(this), JvmClassMapping.getJavaObjectType((KClass) other));
    }

    @Override
    public int hashCode() {
        return JvmClassMapping.getJavaObjectType(this).hashCode();
    }

    @Override
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }

    public ClassReference(Class<?> jClass) {
        Intrinsics.checkParameterIsNotNull(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }
}
