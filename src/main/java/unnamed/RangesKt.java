/*
 * Final class adding no members of its own to Base.
 */
package unnamed;

public final class RangesKt extends Base {
}
