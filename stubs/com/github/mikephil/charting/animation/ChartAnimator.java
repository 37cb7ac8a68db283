// Stand-in for MPAndroidChart's ChartAnimator: the animation phases (0..1) an ObjectAnimator
// drives through setPhaseX and setPhaseY (by name); a redraws the chart on each step. The pie
// grows its slices with phase Y alone, so phase X is not kept.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener a;
    private float phaseY = 1f;

    public ChartAnimator(View chart) {
        this.a = animation -> chart.postInvalidate();
    }

    public void setPhaseX(float phase) {
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        this.phaseY = phase;
    }
}
