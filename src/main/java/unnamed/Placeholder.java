/*
 * Empty subclass of BaseHolder that only provides a distinct type.
 */
package unnamed;

class Placeholder extends BaseHolder {
}
