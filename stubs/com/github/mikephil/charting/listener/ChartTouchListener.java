// Stand-in for MPAndroidChart's ChartTouchListener state: r the last highlighted value.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.highlight.Highlight;

public class ChartTouchListener {
    public Highlight r;
}
