/*
 * Draws its shape with the state's rectangle cut out. setBounds moves that hole and redraws only
 * when an edge changes.
 */
package app.ui.support;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.shape.ShapeDrawableBase;
import app.shape.ShapeDrawableState;

public final class InsetDrawable extends ShapeDrawableBase {
    public InsetDrawableState shape;
    public static final int defaultFlags;

    @Override
    public final void drawShape(final Canvas canvas) {
        // An empty rectangle means there is no hole, so the shape is drawn without clipping.
        if (this.shape.bounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save and restore bracket the clip so it does not affect later drawing on the canvas.
        // Both branches remove the rectangle from the drawable area.
        canvas.save();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.clipOutRect(canvas, this.shape.bounds);
        } else {
            canvas.clipRect(this.shape.bounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        this.shape = new InsetDrawableState(this.shape);
        return this;
    }

    public final void setBounds(final float n, final float n2, final float n3, final float n4) {
        final RectF bounds = this.shape.bounds;
        // Equal edges skip invalidateSelf. For example, setting 0,0,10,10 twice redraws only once.
        if (n != bounds.left || n2 != bounds.top || n3 != bounds.right || n4 != bounds.bottom) {
            bounds.set(n, n2, n3, n4);
            this.invalidateSelf();
        }
    }

    /**
     * The shape field is left unset here. newDrawable assigns it right after, and drawShape,
     * mutate and setBounds need it set.
     */
    public InsetDrawable(final ShapeDrawableState shape) {
        super(shape);
    }

    static {
        defaultFlags = 0;
    }
}
