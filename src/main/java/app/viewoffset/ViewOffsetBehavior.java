package app.viewoffset;

/* ViewCompat's private map, read below only for its class initialization
import S.Q_2;
*/

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

/** Interacts with ViewOffset in CoordinatorLayout. */
public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {

    /**
     * Created lazily on the first layout pass and reused by later passes.
     */
    public ViewOffsetHelper viewOffsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Lay out first so that getTop and getLeft below read the new layout position.
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        // Remember the laid-out position, then move the view back onto it
        ViewOffsetHelper helper = viewOffsetHelper;
        View helperView = helper.view;
        helper.offsetTop = helperView.getTop();
        helper.offsetLeft = helperView.getLeft();
        ViewOffsetHelper helper1 = viewOffsetHelper;
        View view = helper1.view;
        // dy is stored top minus current top. Because offsetTop was just set from getTop, this is
        // 0 here, for example 40 - 40.
        int dy = 0 - (view.getTop() - helper1.offsetTop);
        /* ViewCompat keeps this map private; reading it only loaded ViewCompat, not compiled.
        WeakHashMap viewCompatMap = Q_2.a;
        */
        view.offsetTopAndBottom(dy);
        view.offsetLeftAndRight(0 - (view.getLeft() - helper1.offsetLeft));
        // The view was laid out by this behavior, so true is always returned.
        return true;
    }

    /** Layouts the given child. */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        coordinatorLayout.onLayoutChild(child, layoutDirection);
    }
}
