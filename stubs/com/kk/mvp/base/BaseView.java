// Stand-in for the com.kk.mvp.base MVP library, which is not served: the base of the view
// interfaces a presenter talks to.
package com.kk.mvp.base;

public interface BaseView {
}
