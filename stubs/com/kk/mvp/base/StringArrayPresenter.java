// Stand-in for the com.kk.mvp.base MVP library, which is not served: saves a list of strings in
// the screen's state and gives it back to its view after rotation.
package com.kk.mvp.base;

import android.os.Bundle;

import java.util.ArrayList;

public class StringArrayPresenter implements IStringListRestorePresenter {

	private static final String KEY_LIST = "com.kk.mvp.base.string_list";

	private final StringListView view;

	public StringArrayPresenter(StringListView view) {
		this.view = view;
	}

	@Override
	public void saveState(Bundle outState, ArrayList<String> list) {
		outState.putStringArrayList(KEY_LIST, list);
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LIST)) {
			view.showStringList(savedInstanceState.getStringArrayList(KEY_LIST));
		}
	}
}
