// Stand-in for com.zhy:flowlayout's TagFlowLayout, which is not served: a FlowLayout that shows one
// view per tag of its adapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

	private TagAdapter tagAdapter;

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagAdapter getAdapter() {
		return tagAdapter;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(TagAdapter adapter) {
		tagAdapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Added bare, without the library's TagView wrapper or selection handling.
			addView(adapter.getView(this, i, adapter.getItem(i)));
		}
	}
}
