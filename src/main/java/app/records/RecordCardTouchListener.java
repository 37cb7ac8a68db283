/*
 * Hides the card's custom amount keypad when the category field (action 0) or the notes field (any
 * other action) is touched, and makes that field focusable in touch mode so the tap can focus it.
 */
package app.records;

import android.view.MotionEvent;
import android.view.View;

import com.dortezo.oleg.wallets.Records.RecordCard;

public final class RecordCardTouchListener implements View.OnTouchListener {
    public final int action; // Action code for different onTouch actions
    public final RecordCard card; // Reference to the parent record card

    public RecordCardTouchListener(RecordCard card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (action)
        {
            case 0:
                card.categoryField.setFocusableInTouchMode(true);
                card.keyboardView.setVisibility(View.GONE);
                break;
            default:
                card.notesField.setFocusableInTouchMode(true);
                card.keyboardView.setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // normally.
        return false;
    }
}
