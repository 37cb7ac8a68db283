package handlers;

import android.view.MotionEvent;
import android.view.View;

// Lets a text field that opened without focus take focus once it is touched (kind 1, from
// AppUtils.disableTextInput).
public final class NoInputTouchListener implements View.OnTouchListener {
    public final View target;

    public NoInputTouchListener(View target, int kind) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        target.setFocusableInTouchMode(true);
        return false;
    }
}
