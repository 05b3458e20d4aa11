// Stand-in for the com.kk.mvp.base MVP library, which is not served: saves a list of strings and
// gives it back to its view after rotation.
package com.kk.mvp.base;

import android.os.Bundle;

import java.util.ArrayList;

public interface IStringListRestorePresenter extends StateRestorable {

	void saveState(Bundle outState, ArrayList<String> list);
}
