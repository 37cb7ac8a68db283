/*
 * Shared interpolator instances and linear interpolation helpers for animations.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.PresetInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final PresetInterpolator startPoint = new PresetInterpolator(1);
    public static final PresetInterpolator endPoint = new PresetInterpolator(0);
    public static final PresetInterpolator defaultPoint = new PresetInterpolator(PresetInterpolator.DEFAULT_VALUES);

    static {
        new DecelerateInterpolator();
    }

    /**
     * For example, lerp(10, 20, 0.25) gives 12.5; f outside 0 to 1 extrapolates past either end.
     */
    public static float lerp(float from, float to, float f) {
        return from + f * (to - from);
    }

    /**
     * Maps value from the range min to max onto from to to and clamps at the ends. For example,
     * from 0, to 100, min 200, max 400 and value 300 give 50. When min equals max, the guards
     * return before any division.
     */
    public static float lerpClamped(float from, float to, float min, float max, float value) {
        if (value <= min) {
            return from;
        }
        if (value >= max) {
            return to;
        }
        return lerp(from, to, (value - min) / (max - min));
    }

    /**
     * Rounds the scaled difference before adding from. For example, fraction 0.5, from 3 and to 8
     * give round(2.5) = 3, plus 3, which is 6.
     */
    public static int lerpInt(float fraction, int from, int to) {
        return Math.round(fraction * (to - from)) + from;
    }
}
