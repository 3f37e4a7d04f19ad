/*
 * Drives a view's visibility from an animator's start and end callbacks; the view's layout height
 * at the end, not the animation itself, decides whether the view is hidden.
 */
package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the view when a size animation starts and hides it when the animation ends at height 0;
 * then runs endAction when one is given.
 */
public class ViewVisibilityListener extends AnimatorListenerAdapter {
    public final View view;
    public final Runnable endAction;

    public ViewVisibilityListener(View view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a view whose layout height ended at exactly 0 is set GONE, so an expanding
        // animation leaves it visible; missing layout params are skipped.
        if (view.getLayoutParams() != null && view.getLayoutParams().height == 0) {
            view.setVisibility(View.GONE);
        }
        if (endAction != null) {
            endAction.run();
        }
    }
}
