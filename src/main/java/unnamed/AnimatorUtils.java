/*
 * Plays a list of animators together after inserting, at index 0, a zero-valued spacer lasting as
 * long as the latest-ending animator, measured as start delay plus duration; the list must accept
 * additions.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {

	public static void playTogetherWithSpacer(AnimatorSet set, List<Animator> animators) {
		long duration = 0;
		for (int i = 0, size = animators.size(); i < size; i++) {
			Animator animator = animators.get(i);
			duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
		}
		ValueAnimator spacer = ValueAnimator.ofInt(0, 0);
		spacer.setDuration(duration);
		animators.add(0, spacer);
		set.playTogether(animators);
	}

}
