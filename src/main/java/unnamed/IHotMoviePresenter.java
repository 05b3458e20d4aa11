/*
 * Holds one call, refresh, which takes nothing and returns nothing.
 */
package unnamed;

/**
 * Loads the hot titles again, as a pull on the page asks.
 */
public interface IHotMoviePresenter {
	void refresh();
}
