/*
 * Feeds every touch event that reaches the RecyclerView into a GestureDetector backed by
 * CategoryGestureListener, which reads the shared CategoriesContext through this object.
 * Interception always returns false, so scrolling and child clicks still get their events. The
 * remaining touch callbacks do nothing. The static collectShownViewsAt helper does hit-testing for
 * the gesture listener.
 */
package app.categories.list;

import app.callbacks.CategoriesContext;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class CategoryTouchListener2 implements RecyclerView.OnItemTouchListener {

    public final CategoriesContext categoriesContext;
    public final GestureDetector gestureDetector;

    public CategoryTouchListener2(Activity activity, RecyclerView recyclerView, CategoriesContext categoriesContext) {
        this.categoriesContext = categoriesContext;
        this.gestureDetector = new GestureDetector(activity, new CategoryGestureListener(this, recyclerView));
    }


    // Adds every shown descendant that contains the screen point to the front of the list,
    // so deeper matches end up before their parents.
    public static void collectShownViewsAt(ViewGroup view, float x, float y, ArrayList<View> list) {

        // Reused for each child; getLocationOnScreen writes x then y into it.
        int[] location = new int[2];

        int childCount = view.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            child.getLocationOnScreen(location);

            int viewLeft = location[0];
            int viewRight = viewLeft + child.getWidth();

            int viewTop = location[1];
            int viewBottom = viewTop + child.getHeight();

            // Bounds are inclusive and in screen pixels, so x and y must be raw coordinates; for
            // example, a child at (100,200) sized 50x40 matches x from 100 to 150 and y from 200
            // to 240.
            if (child.isShown() && x >= viewLeft && x <= viewRight && y >= viewTop && y <= viewBottom) {
                list.add(0, child);
            }

            // Groups are searched even when they miss the point, so a child drawn outside its
            // parent's bounds can still be found.
            if (child instanceof ViewGroup) {
                collectShownViewsAt((ViewGroup) child, x, y, list);
            }
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }
}
