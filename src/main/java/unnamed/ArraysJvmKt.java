/*
 * Wraps an array in a List view. The array is null-checked first, the list is built through
 * ArraysUtilJVM, and the result is null-checked before it is returned.
 */
package unnamed;

import java.util.List;

class ArraysJvmKt extends BaseArrayUtils {

/**
 * Returns a list backed by this array.
 */
public static final <T> List<T> asList(T[] array) {
    // A null receiver array is rejected before the list is created.
    Intrinsics.checkParameterIsNotNull(array, "$this$asList");
    List list = ArraysUtilJVM.asList(array);
    // The returned list is checked for null before it reaches the caller.
    Intrinsics.checkExpressionValueIsNotNull(list, "ArraysUtilJVM.asList(this)");
    return list;
}
}
