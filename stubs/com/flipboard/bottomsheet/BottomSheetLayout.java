// Stand-in for Flipboard's bottomsheet BottomSheetLayout, which is not served: a FrameLayout that
// shows one sheet view at its bottom over its content until the sheet is dismissed.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

	private View sheetView;

	public BottomSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showWithSheetView(View sheetView) {
		dismissSheet();
		this.sheetView = sheetView;
		// The sheet appears at once, without the library's slide-in animation or dimmed backdrop.
		addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void dismissSheet() {
		if (sheetView != null) {
			removeView(sheetView);
			sheetView = null;
		}
	}
}
