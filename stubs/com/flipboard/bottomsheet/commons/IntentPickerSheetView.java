// Stand-in for Flipboard's bottomsheet IntentPickerSheetView, which is not served: a titled sheet
// of the apps (activities) that an intent resolves to, or of a given list of entries, filtered and
// sorted when shown; a click on an entry hands it to the listener.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntentPickerSheetView extends LinearLayout {

	public interface Filter {
		boolean include(ActivityInfo info);
	}

	public interface OnIntentPickedListener {
		void onIntentPicked(ActivityInfo activityInfo);
	}

	/** One entry: an activity that handles the intent, or an entry without a component. */
	public static class ActivityInfo {
		public Drawable icon;
		public final String label;
		public final ComponentName componentName;
		public final ResolveInfo resolveInfo;
		public Object tag;

		public ActivityInfo(Drawable icon, String label) {
			this.icon = icon;
			this.label = label;
			this.componentName = null;
			this.resolveInfo = null;
		}

		public ActivityInfo(ResolveInfo resolveInfo, CharSequence label, ComponentName componentName) {
			this.resolveInfo = resolveInfo;
			this.label = label.toString();
			this.componentName = componentName;
		}

		public Intent getConcreteIntent(Intent intent) {
			Intent concreteIntent = new Intent(intent);
			concreteIntent.setComponent(componentName);
			return concreteIntent;
		}
	}

	private final List<ActivityInfo> infos;
	private final OnIntentPickedListener listener;
	private Filter filter = info -> true;
	private Comparator<ActivityInfo> sortMethod = (a, b) -> a.label.compareTo(b.label);

	public IntentPickerSheetView(Context context, Intent intent, int titleRes, OnIntentPickedListener listener) {
		this(context, context.getString(titleRes), listener, new ArrayList<>());
		PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			infos.add(new ActivityInfo(info, info.loadLabel(pm),
					new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
		}
	}

	public IntentPickerSheetView(Context context, String title, OnIntentPickedListener listener, List<ActivityInfo> infos) {
		super(context);
		this.infos = infos;
		this.listener = listener;
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setPadding(32, 24, 32, 24);
		addView(titleView);
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public void setSortMethod(Comparator<ActivityInfo> sortMethod) {
		this.sortMethod = sortMethod;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		List<ActivityInfo> shown = new ArrayList<>();
		for (ActivityInfo info : infos) {
			if (filter.include(info)) {
				shown.add(info);
			}
		}
		Collections.sort(shown, sortMethod);
		if (getChildCount() > 1) {
			removeViewAt(1);
		}
		// This stub builds the grid in code on every attach, with four columns and fixed pixel
		// sizes; the library's sheet inflates its own layout instead.
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(4);
		PackageManager pm = getContext().getPackageManager();
		for (final ActivityInfo info : shown) {
			if (info.icon == null) {
				// This stub loads each missing icon on the main thread while it builds the grid;
				// the library loads icons in a background task.
				info.icon = info.resolveInfo.loadIcon(pm);
			}
			info.icon.setBounds(0, 0, 96, 96);
			TextView view = new TextView(getContext());
			view.setText(info.label);
			view.setCompoundDrawables(null, info.icon, null, null);
			view.setPadding(24, 24, 24, 24);
			view.setOnClickListener(v -> listener.onIntentPicked(info));
			grid.addView(view);
		}
		addView(grid);
	}
}
