/*
 * Consumes move events (action 2, ACTION_MOVE) so the view never handles them. Other actions pass
 * on.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;

public final class CalendarTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Consumes move events only
        return event.getAction() == 2;
    }
}
