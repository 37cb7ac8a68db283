/*
 * Keeps a view and two stored offsets, and as a window-insets listener sets that view's height and
 * top padding from those offsets plus the top inset it receives.
 */
package app.viewoffset;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public final class ViewOffsetHelper implements OnApplyWindowInsetsListener {
    public final View view;

    public int offsetTop;

    public int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int statusBarInset = windowInsets.getInsets(7).top;
        View target = this.view;
        // A negative offsetTop leaves the height untouched; with offsetTop 56 and an inset of 24
        // the height becomes 80.
        if (offsetTop >= 0) {
            target.getLayoutParams().height = offsetTop + statusBarInset;
            target.setLayoutParams(target.getLayoutParams());
        }
        // Top padding becomes offsetLeft plus the inset, so offsetLeft 8 with inset 24 gives 32;
        // the other three sides keep their current padding.
        target.setPadding(
                target.getPaddingLeft(),
                offsetLeft + statusBarInset,
                target.getPaddingRight(),
                target.getPaddingBottom());
        // The insets are handed back unchanged rather than consumed.
        return windowInsets;
    }

    public ViewOffsetHelper(View view, int offsetTop, int offsetLeft) {
        this.offsetTop = offsetTop;
        this.view = view;
        this.offsetLeft = offsetLeft;
    }
}
