/*
 * Empty abstract base over AbstractQueue; subclasses supply offer, poll, peek, size and iterator.
 */
package unnamed;

import java.util.AbstractQueue;

abstract class QueueBase<E> extends AbstractQueue<E> {
}
