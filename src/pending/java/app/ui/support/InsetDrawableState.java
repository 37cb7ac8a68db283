/*
 * Holds the rectangle an InsetDrawable cuts out of its shape, and builds drawables tied to this
 * state.
 */
package app.ui.support;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.shape.ShapeDrawableState;
import app.shape.ShapeModel;

public final class InsetDrawableState extends ShapeDrawableState {
    public final RectF bounds;

    public InsetDrawableState(final ShapeModel shapeModel, final RectF bounds) {
        super(shapeModel);
        this.bounds = bounds;
    }

    @Override
    public final Drawable newDrawable() {
        final InsetDrawable insetDrawable = new InsetDrawable(this);
        // The shape is set after construction because the InsetDrawable constructor does not
        // assign it.
        insetDrawable.shape = this;
        insetDrawable.invalidateSelf();
        return insetDrawable;
    }

    public InsetDrawableState(final InsetDrawableState insetDrawableState) {
        super(insetDrawableState);
        // The copy keeps the same RectF object, so bounds changed through either state show in
        // both.
        this.bounds = insetDrawableState.bounds;
    }
}
