// Stand-in for the com.kk.mvp.base MVP library, which is not served: a presenter with its view and
// model; destroying it cancels the model's requests and lets the view go.
package com.kk.mvp.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BasePresenter<V, M> implements PresenterLifecycle {

	private V view;
	private final M model;

	public BasePresenter(V view) {
		this(view, null);
	}

	@SuppressWarnings("unchecked")
	public BasePresenter(V view, CancellableModel model) {
		this.view = view;
		this.model = (M) model;
	}

	/** Null once the presenter is destroyed. */
	public V getView() {
		return view;
	}

	public M getModel() {
		return model;
	}

	/** The view's context: the fragment's while it is attached, or the view itself if it is one. */
	public Context getContext() {
		if (view instanceof Fragment) {
			return ((Fragment) view).getContext();
		}
		return view instanceof Context ? (Context) view : null;
	}

	@Override
	public void onInit(boolean afterRotation) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		if (model instanceof CancellableModel) {
			((CancellableModel) model).cancel();
		}
		view = null;
	}
}
