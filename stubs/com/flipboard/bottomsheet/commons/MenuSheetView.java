// Stand-in for Flipboard's bottomsheet MenuSheetView, which is not served: a titled sheet that
// shows the items of a menu resource as a grid (or a list) and hands a clicked item to its listener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class MenuSheetView extends LinearLayout {

	public enum MenuType {
		LIST, GRID
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(MenuItem item);
	}

	private final Menu menu;
	private final GridLayout items;
	private final OnMenuItemClickListener listener;

	public MenuSheetView(Context context, MenuType menuType, int titleRes, OnMenuItemClickListener listener) {
		super(context);
		this.listener = listener;
		this.menu = new PopupMenu(context, this).getMenu();
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		TextView title = new TextView(context);
		title.setText(titleRes);
		title.setPadding(32, 24, 32, 24);
		addView(title);
		items = new GridLayout(context);
		items.setColumnCount(menuType == MenuType.GRID ? 3 : 1);
		addView(items);
	}

	public void inflateMenu(int menuRes) {
		new MenuInflater(getContext()).inflate(menuRes, menu);
		items.removeAllViews();
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			TextView view = new TextView(getContext());
			// Only the title is shown, while the library's sheet also shows each item's icon.
			view.setText(item.getTitle());
			view.setPadding(32, 24, 32, 24);
			view.setOnClickListener(v -> listener.onMenuItemClick(item));
			items.addView(view);
		}
	}
}
