/*
 * Empty package-private class with no members or behaviour of its own.
 */
package unnamed;

class PlaceholderHolder {
}
