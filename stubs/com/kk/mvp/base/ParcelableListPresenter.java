// Stand-in for the com.kk.mvp.base MVP library, which is not served: saves a list of parcelables
// in the screen's state and gives it back to its view after rotation.
package com.kk.mvp.base;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelableListPresenter<T extends Parcelable> implements IListRestorePresenter {

	private static final String KEY_LIST = "com.kk.mvp.base.parcelable_list";

	private final ParcelableListView<T> view;

	public ParcelableListPresenter(ParcelableListView<T> view) {
		this.view = view;
	}

	@Override
	public void saveState(Bundle outState, ArrayList<? extends Parcelable> list) {
		outState.putParcelableArrayList(KEY_LIST, list);
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LIST)) {
			ArrayList<T> list = savedInstanceState.getParcelableArrayList(KEY_LIST);
			view.showList(list);
		}
	}
}
