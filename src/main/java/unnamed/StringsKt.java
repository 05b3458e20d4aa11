/*
 * Declares nothing of its own; all its members come from StringsKtBase.
 */
package unnamed;

public final class StringsKt extends StringsKtBase {
}
