package app.dashboard;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.V4_2;

import adview.ItemHolderBase;
/* Kind 2 is a copy of the touch interceptor that ListPopupWindow keeps private; no app code
   builds it, so it is not compiled.
import popup.PopupController;
*/

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return onClearTouch(motionEvent);
            case 1:
                return onAdTouch(motionEvent);
            default:
                return false; // kind 2 (ListPopupWindow's interceptor) is not compiled: see the imports
                /*
                return onPopupTouch(motionEvent);
                */
        }
    }

    private boolean onClearTouch(MotionEvent motionEvent) {
        DateFilterPanel controller = (DateFilterPanel)this.target;
        controller.clearFilter();
        return true;
    }

    private boolean onAdTouch(MotionEvent motionevent) {
        ItemHolderBase itemholderbase = (ItemHolderBase)target;
        V4_2 adapterlistener = itemholderbase.touchTarget;
        if (adapterlistener != null) {
            adapterlistener.b.a(motionevent);
        }
        return false;
    }

    /* Library internal (see the imports).
    private boolean onPopupTouch(MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        int cx = (int)motionEvent.getX();
        int cy = (int)motionEvent.getY();
        PopupController popupController = (PopupController)this.target;
        if (i == MotionEvent.ACTION_DOWN && popupController.popup != null && popupController.popup.isShowing() && cx >= 0 && cx < popupController.popup.getWidth() && cy >= 0 && cy < popupController.popup.getHeight()) {
            popupController.handler.postDelayed(popupController.resizeRunnable, 250L);
        } else if (i == MotionEvent.ACTION_UP) {
            popupController.handler.removeCallbacks(popupController.resizeRunnable);
        }
        return false;
    }
    */
}
