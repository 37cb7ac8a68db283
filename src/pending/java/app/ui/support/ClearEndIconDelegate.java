/*
 * An end-icon delegate whose id 0 variant detaches the end layout's icon when asked to build
 * animators: it clears the active delegate, the icon's long-click listener and its ViewFinder
 * delegate.
 */
package app.ui.support;

import com.google.android.material.internal.CheckableImageButton;

import app.support.ViewFinder;

public final class ClearEndIconDelegate extends EndIconDelegate {
    public final int id;

    public ClearEndIconDelegate(final EndCompoundLayout endCompoundLayout, final int id) {
        super(endCompoundLayout);
        this.id = id;
    }

    @Override
    public void initAnimators() {
        switch (this.id) {
            case 0:
                final EndCompoundLayout endLayout = this.endLayout;
                endLayout.activeDelegate = null;
                final CheckableImageButton iconView = endLayout.endIconView;
                iconView.setOnLongClickListener(null);
                ViewFinder.setDelegate(iconView, null);
                return;
            // Other ids leave the layout untouched.
            default:
                return;
        }
    }
}
