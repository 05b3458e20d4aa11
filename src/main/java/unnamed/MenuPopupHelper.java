/*
 * Shows a MenuBuilder as a modal list popup anchored to a view, acting as the menu's presenter so
 * the menu reports content changes, closes and submenu opens back here. tryShow builds a new
 * MenuPopupWindow on each call, measures row widths once until updateMenuView invalidates them,
 * and offsets the window so its right edge lines up with the anchor's. While it is shown, a global
 * layout listener dismisses the popup when the anchor disappears, or re-shows it to reposition.
 * Dismissal closes the menu and unregisters that listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

import com.arlib.floatingsearchview.R;

import java.util.ArrayList;

/**
 * Presents a menu as a small, simple popup anchored to another view.
 */
public class MenuPopupHelper implements View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, MenuPresenter {

    /**
     * Row layout inflated by MenuAdapter.getView; its root is cast to MenuView.ItemView and, when
     * icons are forced, to ListMenuItemView.
     */
    static final int itemLayoutRes = R.layout.abc_popup_menu_item_layout;
    
    private final Context context;
    private final LayoutInflater inflater;
    private final MenuBuilder menu;
    private final MenuAdapter adapter;
    private final boolean overflowOnly;
    private final int defStyleAttr;
    private final int defStyleRes;
    
    private View anchorView;
    
    /**
     * Created anew on each tryShow and set to null in onDismiss, so isShowing has to check for
     * null.
     */
    private MenuPopupWindow popup;
    
    /**
     * Non-null only while this helper is registered as a global layout listener; tryShow uses null
     * to add the listener just once.
     */
    private ViewTreeObserver treeObserver;
    
    private Callback callback;
    
    /**
     * Throwaway parent created lazily for inflating rows during measurement, so layout params
     * resolve without a window.
     */
    private ViewGroup measureParent;
    private final int maxWidth;
    /**
     * Cached result of measureContentWidth; updateMenuView clears the flag so the next tryShow
     * remeasures.
     */
    private boolean widthMeasured;
    private int contentWidth;

    private int gravity = Gravity.NO_GRAVITY;

    /** Force the popup menu always show icons */
    boolean forceShowIcon;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView) {
        this(context, menu, anchorView, false, R.attr.popupMenuStyle);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
            boolean overflowOnly, @AttrRes int defStyleAttr) {
        this(context, menu, anchorView, overflowOnly, defStyleAttr, 0);
    }

    /**
     * Construct a new menu popup.
     *
     * @param context Context that hosts this popup.
     * @param menu Underlying menu to populate the popup.
     * @param anchorView Anchor the popup should be positioned relative to.
     * @param overflowOnly True if only items that do not show in the action bar should display
     * @param defStyleAttr a style resource to apply to the popup's content view
     */
    public MenuPopupHelper(@NonNull Context context, @NonNull MenuBuilder menu,
            @NonNull View anchorView, boolean overflowOnly, @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menu = menu;
        this.adapter = new MenuAdapter(this.menu);
        this.overflowOnly = overflowOnly;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;

        final Resources res = context.getResources();
        // The larger of half the screen width and the preferred dialog width; for example, a 1080
        // px wide display gives 540 unless the dimension is larger.
        maxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2,
                res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchorView = anchorView;
        // Registration is what makes the menu call updateMenuView, onCloseMenu and
        // onSubMenuSelected on this helper.
        menu.addMenuPresenter(this, context);
    }

    /**
     * Specifies whether menu item icons should always be displayed
     *
     * @param forceShow whether all menu item icons should always be displayed
     */
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
    }

    /**
     * Show the menu popup anchored to the view specified at the constructor.
     *
     * @throws IllegalStateException if the anchor view was not set.
     */
    @SuppressLint("RestrictedApi")
    public void show() {
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Try to show the menu popup anchored to the view specified at the constructor.
     *
     * @return True if the popup was shown, false if the popup was not ready.
     */
    public boolean tryShow() {
        // A fresh window on each call, wired to this helper for dismiss and click events before it
        // is shown.
        popup = new MenuPopupWindow(context, null, defStyleAttr, defStyleRes);
        popup.setOnDismissListener(this);
        popup.setOnItemClickListener(this);
        popup.setAdapter(adapter);
        popup.setModal(true);

        final View anchor = anchorView;
        if (anchor != null) {
            final boolean addGlobalListener = treeObserver == null;
            // Fetched again each time because the anchor's observer can change; the listener is
            // added only on the first call after a dismiss.
            treeObserver = anchor.getViewTreeObserver(); // Refresh to latest
            if (addGlobalListener) treeObserver.addOnGlobalLayoutListener(this);
            popup.setAnchorView(anchor);
            popup.setDropDownGravity(gravity);

            if (!widthMeasured) {
                contentWidth = measureContentWidth();
                widthMeasured = true;
            }
            
            popup.setContentWidth(contentWidth);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // Offsets are relative to the default drop-down spot under the anchor's left edge.
            // Minus the anchor height lifts the popup to the anchor's top, 4 dp lower, and
            // -contentWidth + anchor width aligns the right edges; for example, 300 px of content
            // and a 48 px anchor give -252.
            int yOffset = -anchor.getHeight() + DimensionUtils.dpToPx(4),
                    xOffset = -contentWidth + anchor.getWidth();
            // Before Lollipop the popup sits 8 dp higher (4 dp above the anchor's top) and another
            // 8 dp to the left.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                yOffset = -anchor.getHeight() - DimensionUtils.dpToPx(4);
                xOffset = -contentWidth + anchor.getWidth() - DimensionUtils.dpToPx(8);
            }
            popup.setVerticalOffset(yOffset);
            popup.setHorizontalOffset(xOffset);
            popup.show();
            // Set after show because the list view exists only once the window is showing.
            popup.getListView().setOnKeyListener(this);
            return true;
        }
        return false;
    }

    /**
     * Dismiss the popup window.
     */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Cleared before menu.close, which notifies presenters through onCloseMenu; with popup
        // null, the dismiss it triggers does nothing.
        popup = null;
        menu.close();
        if (treeObserver != null) {
            // A dead observer cannot remove listeners, so the anchor's current observer is used
            // instead.
            if (!treeObserver.isAlive()) treeObserver = anchorView.getViewTreeObserver();
            treeObserver.removeGlobalOnLayoutListener(this);
            treeObserver = null;
        }
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Forces a remeasure on the next tryShow; the adapter's notifyDataSetChanged also
        // recomputes the hidden expanded item.
        widthMeasured = false;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setCallback(Callback cb) {
        callback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with nothing visible is not shown, and the call returns false.
        if (subMenu.hasVisibleItems()) {
            final MenuPopupHelper subPopup = new MenuPopupHelper(
                    context, subMenu, anchorView);
            subPopup.setCallback(callback);

            // Icons are forced on every row if any visible child has one, which keeps text aligned
            // across rows with and without icons.
            boolean preserveIconSpacing = false;
            final int count = subMenu.size();
            for (int i = 0; i < count; i++) {
                MenuItem childItem = subMenu.getItem(i);
                if (childItem.isVisible() && childItem.getIcon() != null) {
                    preserveIconSpacing = true;
                    break;
                }
            }

            subPopup.setForceShowIcon(preserveIconSpacing);

            // The callback hears about the submenu only once its popup is actually showing.
            if (subPopup.tryShow()) {
                if (callback != null) callback.onOpenSubMenu(subMenu);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closes reported for other menus are ignored; only this helper's own menu dismisses it
        // and is passed on.
        if (menu != this.menu) return;
        dismiss();
        if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing);
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public void onGlobalLayout() {
        if (isShowing()) {
            final View anchor = anchorView;
            // A missing or hidden anchor ends the popup; otherwise show is called again on the
            // live window to recompute its size and position.
            if (anchor == null || !anchor.isShown()) {
                dismiss();
            } else // Recompute window size and position
                if (isShowing()) popup.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Goes through getItemAt so the clicked position maps past any hidden expanded item.
        adapter.menu.performItemAction(adapter.getItemAt(position), 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Releasing the MENU key closes the popup and consumes the event; other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * @return True if this MenuPopupHelper is currently showing to the user.
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Measures every row without constraints and returns the widest. It stops early at maxWidth:
     * rows of 120, 200 and 180 px give 200, while a 600 px row under a 540 cap returns 540 at
     * once. An empty adapter gives 0.
     */
    private int measureContentWidth() {
        int width = 0;
        View itemView = null;
        int itemType = 0;

        final ListAdapter adapter = this.adapter;
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A recycled view is reused only for rows of the same view type, so a change of type
            // drops it.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (measureParent == null) measureParent = new FrameLayout(context);

            itemView = adapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxWidth) return maxWidth;

            if (itemWidth > width) width = itemWidth;
        }

        return width;
    }

    /**
     * Lists the menu's overflow items when overflowOnly is set, or else its visible items, leaving
     * out the item whose action view is expanded.
     */
    private class MenuAdapter extends BaseAdapter {

        private MenuBuilder menu;

        /**
         * Position of the expanded item among the menu's non-action items, or -1 when none is
         * expanded.
         */
        private int hiddenIndex = -1;

        public MenuAdapter(MenuBuilder menu) {
            this.menu = menu;
            findExpandedIndex();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public int getCount() {
            final ArrayList<MenuItemImpl> items = overflowOnly ?
                    menu.getNonActionItems() : menu.getVisibleItems();
            if (hiddenIndex < 0) {
                return items.size();
            }
            return items.size() - 1;
        }

        public MenuItemImpl getItemAt(int position) {
            final ArrayList<MenuItemImpl> items = overflowOnly ?
                    menu.getNonActionItems() : menu.getVisibleItems();
            // Positions at or past the hidden item shift by one; for example, with hiddenIndex 2,
            // position 2 reads item 3, while 0 and 1 are unchanged.
            if (hiddenIndex >= 0 && position >= hiddenIndex) position++;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflated only when no recycled view is passed in; parent supplies layout params
                // but the row is not attached to it.
                convertView = inflater.inflate(itemLayoutRes, parent, false);
            }

            final MenuView.ItemView itemView = (MenuView.ItemView) convertView;
            if (forceShowIcon) ((ListMenuItemView) convertView).setForceShowIcon(true);
            itemView.initialize(getItemAt(position), 0);

            return convertView;
        }

        /**
         * Searches the non-action items by identity for the expanded item and stores its index,
         * falling back to -1 when nothing is expanded or it is not found.
         */
        void findExpandedIndex() {
            final MenuItemImpl expandedItem = MenuPopupHelper.this.menu.getExpandedItem();
            if (expandedItem != null) {
                final ArrayList<MenuItemImpl> items = MenuPopupHelper.this.menu
                        .getNonActionItems();
                final int count = items.size();
                for (int i = 0; i < count; i++) {
                    final MenuItemImpl item = items.get(i);
                    if (item == expandedItem) {
                        hiddenIndex = i;
                        return;
                    }
                }
            }
            hiddenIndex = -1;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recomputed before notifying, so getCount and getItemAt see the new index when the
            // list redraws.
            findExpandedIndex();
            super.notifyDataSetChanged();
        }
    }

    /* Unused APIs */
    @Override
    @SuppressLint("RestrictedApi")
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

}
