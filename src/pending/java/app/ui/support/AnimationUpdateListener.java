/*
 * Turns each ValueAnimator frame into a view update, with id choosing the target: an icon's alpha
 * or a drawer's scrim color.
 */
package app.ui.support;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import app.scrim.ScrimColors;
import app.animation.InterpolatorUtils;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final Object target;

    public AnimationUpdateListener(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.id) {
            case 0:
                CategorySelectListener categorySelectListener = (CategorySelectListener) this.target;
                // The animator must produce Float values, as ValueAnimator.ofFloat does. Any other
                // value type throws ClassCastException here.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                categorySelectListener.iconView.setAlpha(floatValue);
                return;
            default:
                // The animated fraction, not the animated value, drives the color, so the
                // animator's own value range does not matter in this branch.
                int color = K.a_2.d(-1728053248, InterpolatorUtils.lerp(valueAnimator.getAnimatedFraction(), ScrimColors.START, 0));
                ((DrawerLayout) this.target).setScrimColor(color);
                return;
        }
    }
}
