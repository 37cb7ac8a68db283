/*
 * Watches a child view's layout bounds on behalf of a carousel layout manager. When any edge
 * moves, it posts a ListActionRunnable with that manager and action code 19 to the child.
 */
package carousel;

import android.view.View;

import app.ui.support.ListActionRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onLayoutChange(
            View child,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // A layout pass with equal old and new edges posts nothing. Posting runs the action later
        // on the view's thread instead of inside the layout callback.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            child.post(new ListActionRunnable(layoutManager, 19));
        }
    }
}
