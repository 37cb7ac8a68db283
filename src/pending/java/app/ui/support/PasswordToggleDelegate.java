/*
 * Shows and hides a text field's end icon with animation, depending on focus and on whether the
 * field has text. initAnimators builds a combined show set and a fade-out animator, which
 * animateEndIcon then runs. It must run before animateEndIcon, which dereferences both fields.
 * Focus and click listeners are handed to the end layout, and StartEndAnimatorListener marks the
 * layout as animating from the show set's start until the fade-out's end.
 */
package app.ui.support;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import app.animation.InterpolatorUtils;

public final class PasswordToggleDelegate extends EndIconDelegate {
    public AnimatorSet showAnimatorSet;
    public final int showDuration;
    public final int hideDuration;
    public ValueAnimator fadeOutAnimator;
    public final TimeInterpolator showInterpolator;
    public final TimeInterpolator hideInterpolator;
    public EditText editText;
    public final ActionClickListener clickListener = new ActionClickListener(this, 0);
    /**
     * One focus listener serves both the icon and the edit text, so focus moving between them is
     * judged by the same check.
     */
    public final EndIconFocusListener focusListener = new EndIconFocusListener(this, 0);

    public PasswordToggleDelegate(EndCompoundLayout endCompoundLayout) {
        super(endCompoundLayout);
        // Durations and interpolators are fixed here, so the animators that initAnimators builds
        // later use the values read at construction.
        this.showDuration = M2.a_2.x(endCompoundLayout.getContext(), 2130969472, 100);
        this.hideDuration = M2.a_2.x(endCompoundLayout.getContext(), 2130969472, 150);
        this.showInterpolator = M2.a_2.y(endCompoundLayout.getContext(), 2130969481, InterpolatorUtils.linearInterpolator);
        this.hideInterpolator = M2.a_2.y(endCompoundLayout.getContext(), 2130969479, InterpolatorUtils.defaultPoint);
    }

    @Override
    public final void setUp() {
        if (this.endLayout.editText != null) {
            return;
        }
        animateEndIcon(this.shouldShowEndIcon());
    }

    @Override
    public final int getIconContentDescRes() {
        return 2131886165;
    }

    @Override
    public final int getIconDrawableRes() {
        return 2131231756;
    }

    @Override
    public final View.OnClickListener getEndIconOnClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEndIconOnFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final void setEditText(final EditText editText) {
        this.editText = editText;
        inputLayout.setEndIconVisible(this.shouldShowEndIcon());
    }

    @Override
    public final void onEndIconChanged(final boolean show) {
        if (this.endLayout.editText == null) {
            return;
        }
        animateEndIcon(show);
    }

    @Override
    public final void initAnimators() {
        // The show set plays this 0.8 to 1 animator together with a 0 to 1 one. Each reports its
        // frames to FadeUpdateListener with its own id.
        ValueAnimator set = ValueAnimator.ofFloat(0.8F, 1.0F);
        set.setInterpolator(this.hideInterpolator);
        set.setDuration(hideDuration);
        set.addUpdateListener(new FadeUpdateListener(this, 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0F, 1.0F);
        ofFloat2.setInterpolator(this.showInterpolator);
        ofFloat2.setDuration(showDuration);
        ofFloat2.addUpdateListener(new FadeUpdateListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimatorSet = animatorSet;
        animatorSet.playTogether(set, ofFloat2);
        showAnimatorSet.addListener(new StartEndAnimatorListener(this, 0));
        // The fade-out runs from 1 to 0 with the show interpolator and show duration.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0F, 0.0F);
        ofFloat.setInterpolator(this.showInterpolator);
        ofFloat.setDuration(showDuration);
        ofFloat.addUpdateListener(new FadeUpdateListener(this, 0));
        this.fadeOutAnimator = ofFloat;
        ofFloat.addListener(new StartEndAnimatorListener(this, 1));
    }

    @Override
    public final void postEndIconUpdate() {
        final EditText editText = this.editText;
        if (editText != null) {
            // Posting runs the update later on the UI thread through the field's queue. Nothing is
            // posted before an edit text is set.
            editText.post(new ListActionRunnable(this, 0));
        }
    }

    public final void animateEndIcon(final boolean show) {
        // When the icon's checked state already equals show, the animator is started and ended at
        // once, so it jumps to its final values.
        final boolean skipAnimation = this.endLayout.isEndIconChecked() == show;
        // A show request while the show set is running does nothing. A hide always cancels the
        // show set first, so the two do not play together.
        if (show && !this.showAnimatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.showAnimatorSet.start();
            if (skipAnimation) {
                this.showAnimatorSet.end();
            }
            return;
        }
        if (!show) {
            this.showAnimatorSet.cancel();
            this.fadeOutAnimator.start();
            if (skipAnimation) {
                this.fadeOutAnimator.end();
            }
        }
    }

    public final boolean shouldShowEndIcon() {
        // For example, a focused field with empty text gives false, and typing one character makes
        // it true.
        return this.editText != null && (this.editText.hasFocus() || this.iconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}
