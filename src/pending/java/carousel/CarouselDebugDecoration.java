/*
 * An item decoration that draws one line per entry of its items list over a carousel's
 * RecyclerView. draw sets the stroke width from a dimension resource and colours each line by
 * blending two colours channel by channel. When the layout manager's H0 is true it draws a
 * vertical line at x 0, and otherwise a horizontal line at y 0. Either way the line's end points
 * come from methods of the manager's q object.
 */
package carousel;

import recycler.ItemDecorationBase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends ItemDecorationBase {
    public final Paint paint = new Paint();
    public final List<DecorationItem> items;

    public CarouselDebugDecoration() {
        // The list wraps a new ArrayList as unmodifiable, so no entries can be added through this
        // field.
        items = Collections.unmodifiableList(new ArrayList());
        paint.setStrokeWidth(5.0F);
        // draw replaces both the stroke width and the colour before drawing any line, so these
        // values only last until the first draw.
        paint.setColor(-65281);
    }

    @Override
    public void draw(Canvas canvas, RecyclerView recyclerView) {
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131165424));
        for (DecorationItem item : items) {
            // Blend magenta with blue at ratio 0
            float inverseRatio = 1.0F - 0.0F;
            // Each channel is first times 0 plus second times 1, so it equals the second colour's
            // channel. A channel of 255 gives 255.0, and the int cast makes it 255.
            float alpha = Color.alpha(-16776961) * 0.0F + Color.alpha(-65281) * inverseRatio;
            float red = Color.red(-16776961) * 0.0F + Color.red(-65281) * inverseRatio;
            float green = Color.green(-16776961) * 0.0F + Color.green(-65281) * inverseRatio;
            float blue = Color.blue(-16776961) * 0.0F + Color.blue(-65281) * inverseRatio;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The layout manager is cast on every use, so a RecyclerView with any other layout
            // manager throws ClassCastException here.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).H0()) {
                canvas.drawLine(
                        0.0F,
                        ((CarouselLayoutManager) recyclerView.getLayoutManager())
                                .q
                                .e(),
                        0.0F,
                        ((CarouselLayoutManager) recyclerView.getLayoutManager())
                                .q
                                .a(),
                        paint);
            } else {
                canvas.drawLine(
                        ((CarouselLayoutManager) recyclerView.getLayoutManager())
                                .q
                                .b(),
                        0.0F,
                        ((CarouselLayoutManager) recyclerView.getLayoutManager())
                                .q
                                .c(),
                        0.0F,
                        paint);
            }
        }
    }
}
