// Stand-in for the com.kk.mvp.base MVP library, which is not served: a view that is given back
// its saved list.
package com.kk.mvp.base;

import android.os.Parcelable;

import java.util.ArrayList;

public interface ParcelableListView<T extends Parcelable> {

	void showList(ArrayList<T> items);
}
