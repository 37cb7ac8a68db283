/*
 * Animatable property over an ImageView's image matrix.
 */
package app.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        matrix = new Matrix();
    }

    @Override
    public Matrix get(ImageView iv) {
        // Copies into the one Matrix this instance owns, so each get overwrites the previous
        // result; a caller that keeps it must copy it first.
        matrix.set(iv.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(ImageView iv, Matrix value) {
        iv.setImageMatrix(value);
    }
}
