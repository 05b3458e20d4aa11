/*
 * Gives every RecyclerView.OnItemTouchListener callback an empty default, so subclasses override
 * only the callbacks they need.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Convenient abstract class for {@link RecyclerView.OnItemTouchListener}
 */
public abstract class NoOpTouchListener implements RecyclerView.OnItemTouchListener
{
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        // Returning false never intercepts, so touches reach the child views.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
    }
}
