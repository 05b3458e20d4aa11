@file:JvmName("BooleanHelper")

package unnamed

/**
 * True only for true; null counts as false.
 */
fun Boolean?.isTrue(): Boolean = this == true
