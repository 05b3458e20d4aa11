/*
 * Lists four sort orders: default, time, hot and size.
 */
package unnamed;

public enum SortOrder {
    DEFAULT,
    TIME,
    HOT,
    SIZE,
}
