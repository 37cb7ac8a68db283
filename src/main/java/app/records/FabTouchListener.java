/*
 * Lets the user drag a view clamped inside a container and tells a tap from a drag. A tap calls
 * the card's saveRecord; a drag ends by storing the view's X and Y in the activity's private
 * preferences. ACTION_DOWN records the grab offset and sets the dragging flag. ACTION_MOVE clears
 * the flag on the first move past 10 px and otherwise repositions the view. ACTION_UP acts on the
 * flag.
 */
package app.records;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dortezo.oleg.wallets.Records.RecordCard;

public final class FabTouchListener implements View.OnTouchListener {
    public final RecordCard card;
    public final int containerWidth;
    public final int containerHeight;
    public float offsetX;
    public float offsetY;
    public float touchDownX;
    public float touchDownY;
    public boolean dragging;

    public FabTouchListener(RecordCard card, int containerWidth, int containerHeight) {
        this.card = card;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Adding the offset saved at ACTION_DOWN keeps the grabbed point under the finger.
        // Example: a view at X 100 touched at raw X 130 gives an offset of -30, and a later raw X
        // of 200 places the view at 170.
        final float x = motionEvent.getRawX() + offsetX;
        final float y = motionEvent.getRawY() + offsetY;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // still set when the finger never moved past the threshold, so this was a tap
                if (dragging) card.saveRecord();
                else {
                    // The stored values are the view's final X and Y after clamping, under the
                    // keys fabXPosition and fabYPosition.
                    card.getPreferences(Context.MODE_PRIVATE).edit().putFloat("fabXPosition", view.getX()).apply();
                    card.getPreferences(Context.MODE_PRIVATE).edit().putFloat("fabYPosition", view.getY()).apply();
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - motionEvent.getRawX();
                offsetY = view.getY() - motionEvent.getRawY();
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves within 10 px while the flag is set still move the view and still count as
                // a tap on release. Example: down at local X 20 and a move at local X 35 are 15 px
                // apart, so the flag clears and this event moves nothing.
                if (dragging && (Math.abs(touchDownX - motionEvent.getX()) > 10
                        || Math.abs(touchDownY - motionEvent.getY()) > 10)){
                        dragging = false;
                        return true;
                }
                float deltaX, deltaY;
                float newX = x;
                float newY = y;
                // The right limit is containerWidth minus card.selectedIndex. With 1080 and 160, X
                // is capped at 920, and values below 0 become 0.
                deltaX = containerWidth - card.selectedIndex;
                if (newX >= deltaX) newX = deltaX;
                else {
                    if (newX <= 0) newX = 0;
                }
                // The bottom limit also subtracts card.statusBarHeight, so Y stays between 0 and
                // containerHeight minus card.lastIndex minus statusBarHeight.
                deltaY = containerHeight - card.lastIndex - card.statusBarHeight;
                if (newY >= deltaY) newY = deltaY;
                else {
                    if (newY <= 0) newY = 0;
                }
                view.setX(newX);
                view.setY(newY);
                return true;
            // Other actions, such as ACTION_CANCEL, are not consumed and leave the flag as it was
            // until the next ACTION_DOWN resets it.
            default:
                return false;
        }
    }
}
