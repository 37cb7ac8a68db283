/*
 * Tells the end layout when password-toggle animations are running. Id 0, attached to the show
 * set, sets animating on start, and id 1, attached to the fade-out, clears it on end.
 */
package app.ui.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class StartEndAnimatorListener extends AnimatorListenerAdapter {
    public final int id;
    public final PasswordToggleDelegate delegate;

    public StartEndAnimatorListener(PasswordToggleDelegate passwordToggleDelegate, int id) {
        this.id = id;
        this.delegate = passwordToggleDelegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.id) {
            case 1:
                this.delegate.endLayout.setAnimating(false);
                return;
            default:
                // Other ids keep the adapter's empty behavior, so id 0 ignores end and id 1
                // ignores start.
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.id) {
            case 0:
                this.delegate.endLayout.setAnimating(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
