/*
 * Margin-aware layout parameters for a chip group; each constructor passes its arguments straight
 * to the margin layout params superclass and adds no fields.
 */
package app.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipGroupLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChipGroupLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipGroupLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChipGroupLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
