// Stand-in for the com.kk.mvp.base MVP library, which is not served: a model whose pending
// requests can be cancelled.
package com.kk.mvp.base;

public interface CancellableModel {

	/** Cancels every request still pending. */
	void cancel();
}
