/*
 * Static ViewGroup helpers: one forwards motion-event splitting, the other reports whether a group
 * counts as a transition group on any API level.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupUtils {

    @Deprecated
    public static void setSplittingEnabled(ViewGroup viewGroup, boolean splittingEnabled) {
        viewGroup.setMotionEventSplittingEnabled(splittingEnabled);
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return viewGroup.isTransitionGroup();
        }
        // Before API 21: decided by the tag, a background or a transition name

        Boolean value = (Boolean) viewGroup.getTag(R.id.tag_transition_group);
        // Any one of three is enough: a true tag, a non-null background, or a non-null transition
        // name; a missing tag counts as false.
        return ((value != null) && value)
                || (viewGroup.getBackground() != null)
                || (ViewCompatUtils.getTransitionName(viewGroup) != null);
    }

}
