/*
 * Result source typed by R, with a nested Data marker interface extending Source.
 */
package unnamed;

public interface ResultSource<R> extends BaseSource<R> {

    interface Data extends Source {
    }
}
