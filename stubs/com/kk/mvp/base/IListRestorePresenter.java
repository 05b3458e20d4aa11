// Stand-in for the com.kk.mvp.base MVP library, which is not served: saves a list of parcelables
// and gives it back to its view after rotation.
package com.kk.mvp.base;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public interface IListRestorePresenter extends StateRestorable {

	void saveState(Bundle outState, ArrayList<? extends Parcelable> list);
}
