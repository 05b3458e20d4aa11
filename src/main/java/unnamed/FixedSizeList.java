/*
 * Abstract list base passing its maximum size unchanged to BoundedCollection.
 */
package unnamed;

abstract class FixedSizeList<E> extends BoundedCollection<E> {

  public FixedSizeList(int maxSize) {
    super(maxSize);
  }

}
