/*
 * For any kind other than 0, treats the target as a SearchView and, after each layout change,
 * re-offsets and re-sizes its suggestion drop-down to match the anchor view N.
 */
package app.ui.searchview;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.dortezo.oleg.wallets.R;

import compat.FeatureFlags;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchViewLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                SearchView searchView = (SearchView) this.target;
                View anchorView = searchView.N;
                // An anchor width of 0 or 1 leaves the drop-down as it is.
                if (anchorView.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    AutoCompleteTextView autoCompleteTextView = searchView.F;
                    int paddingLeft = searchView.H.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean flag = FeatureFlags.enabled;
                    boolean isRtl = searchView.getLayoutDirection() == 1;
                    // Extra width for the suggestion icon column: icon width plus text padding
                    // when searchView.h0 is true, otherwise 0.
                    int dimensionPixelSize = searchView.h0 ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) + 0 : 0;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // Left-to-right layouts use the container's left padding minus the background
                    // padding and icon column: with padding 16, background 8 and icon column 40,
                    // the offset is -32. Right-to-left layouts use only the negated background
                    // padding.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    // The width covers the anchor plus both background paddings and the icon
                    // column, less the container's left padding.
                    autoCompleteTextView.setDropDownWidth((rect.left + rect.right + dimensionPixelSize) + anchorView.getWidth() - paddingLeft);
                    return;
                }
                return;
        }
    }
}
