// Stand-in for MPAndroidChart's ColorTemplate: slice colour sets, warm-to-green for income
// (JOYFUL_COLORS) and cool-to-red for expenses (COLORFUL_COLORS), each colour distinct from its
// neighbours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(67, 160, 71), Color.rgb(255, 179, 0), Color.rgb(30, 136, 229),
            Color.rgb(142, 36, 170), Color.rgb(0, 172, 193), Color.rgb(244, 81, 30)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53), Color.rgb(57, 73, 171), Color.rgb(253, 216, 53),
            Color.rgb(0, 137, 123), Color.rgb(216, 27, 96), Color.rgb(109, 76, 65)
    };
}
