/*
 * Abstract contract to apply a transition state, compute a duration from a view and two states,
 * and list tags.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class TransitionHelper {

    public abstract void apply(TransitionState state);

    public abstract long computeDuration(ViewGroup view, TransitionSpec transition, TransitionState startState,
            TransitionState endState);

    public abstract String[] getTags();
}
