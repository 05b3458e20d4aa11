// Stand-in for the com.kk.mvp.base MVP library, which is not served: a fragment that inflates its
// layout, sets itself up through hooks, creates its presenters and hands them its lifecycle, gives
// saved state back to its restorables, and tells a pager page when it is entered and left.
package com.kk.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFragment<P extends PresenterLifecycle> extends Fragment {

	/** The inflated layout; null before onCreateView and after onDestroyView. */
	protected View mView;
	protected P presenter;
	/** True while the fragment comes back from saved state. */
	protected boolean restoring;
	private final List<PresenterLifecycle> presenters = new ArrayList<>();
	private StateRestorable[] restorables;
	private boolean loaded;

	protected abstract int getLayoutId();

	protected abstract void initViews(View view);

	protected abstract P createPresenter();

	protected void initListeners() {
	}

	protected void initData() {
	}

	/** Presenters besides the main one that get the same lifecycle calls. */
	protected PresenterLifecycle[] createExtraPresenters() {
		return null;
	}

	protected StateRestorable[] createStateRestorables() {
		return null;
	}

	/** Gives the saved state to every restorable. */
	protected void onRestoreState(Bundle savedInstanceState) {
		if (restorables != null) {
			for (StateRestorable restorable : restorables) {
				restorable.restoreState(savedInstanceState);
			}
		}
	}

	/** Hook for a page that has nothing to show. */
	protected void onEmpty() {
	}

	public P getPresenter() {
		return presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
		if (presenter != null) {
			presenters.add(presenter);
		}
		PresenterLifecycle[] extras = createExtraPresenters();
		if (extras != null) {
			presenters.addAll(Arrays.asList(extras));
		}
		restorables = createStateRestorables();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = view;
		restoring = savedInstanceState != null;
		initViews(view);
		initListeners();
		for (PresenterLifecycle p : presenters) {
			p.onInit(restoring);
		}
		if (restoring) {
			onRestoreState(savedInstanceState);
		}
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		for (PresenterLifecycle p : presenters) {
			p.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onEnter();
	}

	@Override
	public void onPause() {
		onExit();
		super.onPause();
	}

	@Override
	public void onStop() {
		for (PresenterLifecycle p : presenters) {
			p.onStop();
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		mView = null;
		loaded = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		for (PresenterLifecycle p : presenters) {
			p.onDestroy();
		}
		super.onDestroy();
	}

	public boolean isViewDetached() {
		return mView == null || !isAdded();
	}

	/** The page's views are set up. */
	public boolean isReady() {
		return mView != null;
	}

	/** The page is shown (resumed; a pager resumes only its current page): its first time, lazyLoad. */
	public void onEnter() {
		if (isReady() && !loaded) {
			loaded = true;
			lazyLoad();
		}
	}

	/** The page is left. */
	public void onExit() {
	}

	/** The page is shown for the first time since its views were made. */
	public void lazyLoad() {
	}

	/** The page's content has been (re)loaded; called by the page's own code. */
	public void refresh() {
	}

	public void showToast(String message, int duration) {
		if (getContext() != null) {
			Toast.makeText(getContext(), message, duration).show();
		}
	}
}
