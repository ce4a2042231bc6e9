package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the owner's set of running animators, and the registry, in step with the animator's
 * lifecycle. (androidx.transition keeps both inside Transition, out of reach: here the owner hands
 * in its running-animator collection and its animator map.)
 */
public final class AnimatorTracker extends AnimatorListenerAdapter {

    public final java.util.Collection<Animator> runningAnimators;
    public final java.util.Map<Animator, ?> animators;

    public AnimatorTracker(java.util.Collection<Animator> runningAnimators,
                           java.util.Map<Animator, ?> animators) {
        this.runningAnimators = runningAnimators;
        this.animators = animators;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        runningAnimators.add(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // When an animation ends, the animator is removed from both places it was tracked.
        animators.remove(animation);
        runningAnimators.remove(animation);
    }
}
