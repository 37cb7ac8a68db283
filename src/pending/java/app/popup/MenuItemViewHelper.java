/*
 * Forwards touch handling for one of two views, chosen by kind: an action menu item view (kind 0),
 * whose popup comes from its popup callback's presenter, or an overflow button (kind 1), whose
 * popup is the presenter's overflow popup. Starting forwarding invokes the item or shows the
 * overflow menu. Stopping hides the overflow menu for kind 1 and defers to the base class
 * otherwise.
 */
package app.popup;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

import widget.ActionMenuHost;
import widget.ForwardingListener;
import widget.ToolbarCallback;

/**
 * ForwardingListener for an action menu item view (kind 0) or for the overflow button
 * of an action menu (kind 1).
 */
public final class MenuItemViewHelper extends ForwardingListener {
    /**
     * Set only by the constructors: 0 for the item-view one, 1 for the host/anchor one; each
     * switch sends any value but 0 or 1 to its default branch.
     */
    public final int kind;
    public final View view;

    public MenuItemViewHelper(ActionMenuItemView view)
    {
        super(view);
        this.kind = 0;
        this.view = view;
    }

    public MenuItemViewHelper(ActionMenuHost host, ActionMenuHost anchor)
    {
        // The base listener is built on the anchor, while view keeps the host whose presenter
        // every kind-1 branch reads.
        super(anchor);
        this.kind = 1;
        this.view = host;
    }

    @Override
    public boolean onForwardingStopped()
    {
        switch ( kind ) {
            case 1:
            {
                ActionMenuHost t = (ActionMenuHost) this.view;
                boolean z;
                // While an open runnable is still posted, nothing is hidden and false is returned.
                if ( t.presenter.mPostedOpenRunnable == null )
                {
                    t.presenter.hideOverflowMenu();
                    z = true;
                }
                else
                    z = false;
                return z;
            }
            default:
                return super.onForwardingStopped();
        }
    }

    @Override
    public final Popup getPopup()
    {
        switch ( kind ) {
            case 0:
            {
                ActionMenuItemView av = (ActionMenuItemView) this.view;

                PopupCallback h = av.mPopupCallback;
                if ( h != null )
                {
                    ToolbarCallback ah = (ToolbarCallback) h;
                    PopupHelper popupHelper = ah.presenter.mActionButtonPopup;
                    if ( popupHelper != null )
                        return popupHelper.create();
                }

                return null;
            }

            // Any kind but 0 reads the overflow popup; a missing helper gives null.
            default:
            {
                ActionMenuHost t = (ActionMenuHost) this.view;
                PopupHelper popupHelper = t.presenter.mOverflowPopup;
                return popupHelper == null ? null : popupHelper.create();
            }
        }
    }

    @Override
    public final boolean onForwardingStarted()
    {
        switch ( kind ) {
            case 0:
            {
                ActionMenuItemView av = (ActionMenuItemView) this.view;

                ListenerHolder invoker = av.mItemInvoker;
                // The popup is checked only after the item was invoked; a null invoker, a refused
                // invocation or a popup that is not showing each give false.
                if ( invoker != null && invoker.invokeItem(av.mItemData))
                {
                    Popup popup = this.getPopup();
                    return popup != null && popup.isShowing();
                }

                return false;
            }

            default:
            {
                ActionMenuHost t = (ActionMenuHost) this.view;
                t.presenter.showOverflowMenu();
                // Kind 1 reports forwarding as started whatever showOverflowMenu did.
                return true;
            }
        }
    }
}
