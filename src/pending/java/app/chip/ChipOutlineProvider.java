/*
 * Supplies a view outline for one of three target kinds, chosen by mode. Mode 0 delegates to the
 * chip's extras, or makes the outline fully transparent when the chip has none. Mode 1 sets a
 * rounded rectangle from a ChipRoundedShape's bounds and corner radius. Any other mode copies a
 * ChipPathProvider's path. Modes 1 and higher leave the outline untouched when the shape has no
 * appearance or empty bounds, or the path is empty.
 */
package app.chip;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.shape.ChipPathProvider;
import app.shape.ChipRoundedShape;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final int mode;

    public final Object target;

    public ChipOutlineProvider(Object obj, int i4) {
        this.mode = i4;
        this.target = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                RecordExtras recordExtras = ((Chip) this.target).u;
                if (recordExtras != null) {
                    recordExtras.getOutline(outline);
                    return;
                } else {
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                ChipRoundedShape chipRoundedShape = (ChipRoundedShape) this.target;
                if (chipRoundedShape.shapeAppearance == null || chipRoundedShape.bounds.isEmpty()) {
                    return;
                }
                RectF rectF = chipRoundedShape.bounds;
                // Bounds are truncated to ints, so a left edge of 10.7 becomes 10; the float
                // corner radius is passed unchanged.
                outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, chipRoundedShape.cornerRadius);
                return;
            default:
                Path path = ((ChipPathProvider) this.target).path;
                if (path.isEmpty()) {
                    return;
                }
                outline.setPath(path);
                return;
        }
    }
}
