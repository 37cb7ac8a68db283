// Stand-in for MPAndroidChart's OnChartGestureListener: told when a touch gesture on the chart
// (a rotation) ends.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartGestureEnd(MotionEvent me);
}
