// Stand-in for MPAndroidChart's Utils: convertDpToPixel.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    public static float convertDpToPixel(float dp) {
        // This stub needs no Utils.init; MPAndroidChart returns dp unscaled until init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
