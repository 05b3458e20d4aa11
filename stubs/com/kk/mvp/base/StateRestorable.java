// Stand-in for the com.kk.mvp.base MVP library, which is not served: something a screen gives its
// saved state back to after rotation.
package com.kk.mvp.base;

import android.os.Bundle;

public interface StateRestorable {

	void restoreState(Bundle savedInstanceState);
}
