/*
 * Because it is Parcelable, a movie can be put whole into an Intent or Bundle; each implementation
 * supplies its own parceling.
 */
package com.galneren.common;

import android.os.Parcelable;

/**
 * A movie of the movie sites as ResourceActivity gets it: its title, and the key (a page address or
 * the site's movie id) that the site's resource model reads the movie's links from.
 */
public interface IMovieData extends Parcelable {

	String getTitle();

	String getSearchUrl();
}
