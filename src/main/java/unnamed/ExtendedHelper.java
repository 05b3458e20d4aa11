/*
 * Subclass of SimpleQueue that adds no members and inherits its behavior unchanged.
 */
package unnamed;

class ExtendedHelper extends SimpleQueue {

}
