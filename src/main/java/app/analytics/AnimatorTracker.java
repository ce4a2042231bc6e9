package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the owner's set of running animators, and the registry, in step with the animator's
 * lifecycle.
 */
public final class AnimatorTracker extends AnimatorListenerAdapter {

    public final AnimationOwner owner;
    public final tracking.AnimatorRegistry animators;

    public AnimatorTracker(AnimationOwner creator,
                           tracking.AnimatorRegistry animators) {
        this.owner = creator;
        this.animators = animators;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.runningAnimators.add(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // When an animation ends, the animator is removed from both places it was tracked.
        animators.remove(animation);
        owner.runningAnimators.remove(animation);
    }
}
