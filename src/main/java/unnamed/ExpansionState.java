/*
 * Tracks whether a view is expanded, plus an int hint naming its expanded component, and saves
 * both to a Bundle and reads them back. After restoring an expanded state, it tells a
 * CoordinatorLayout parent that the view changed so that dependent views can react.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpansionState {
    private View view;
    private boolean expanded;
    private int expandedComponentId;

    public ExpansionState(View view) {
        this.view = view;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentId);
        return state;
    }

    public void restoreState(Bundle state) {
        // Missing keys fall back to collapsed and to a hint of 0.
        expanded = state.getBoolean("expanded", false);
        expandedComponentId = state.getInt("expandedComponentIdHint", 0);

        // Only an expanded restore notifies the parent; a collapsed restore just updates the
        // fields.
        if (expanded) {
            notifyCoordinator();
        }
    }

    public void setExpandedComponentId(int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }

    public int getExpandedComponentId() {
        return expandedComponentId;
    }

    private void notifyCoordinator() {
        ViewParent viewParent = view.getParent();
        // Any other parent, or no parent at all, fails this check and nothing is dispatched.
        if (viewParent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewParent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }
}
