// Stand-in for the com.kk.mvp.base MVP library, which is not served: a view that is given back
// its saved strings.
package com.kk.mvp.base;

import java.util.List;

public interface StringListView {

	void showStringList(List<String> list);
}
