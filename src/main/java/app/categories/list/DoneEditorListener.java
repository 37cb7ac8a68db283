/*
 * Commits the holder's category name edit when the keyboard reports Done or an Enter key event
 * arrives.
 */
package app.categories.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DoneEditorListener implements TextView.OnEditorActionListener {

    public final CategoryViewHolder holder;

    public DoneEditorListener(CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Since && binds tighter than ||, the condition reads as (an Enter key event) or (a Done
        // action). Returning false leaves the editor's default action handling in place.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            holder.saveEdit();
        }

        return false;
    }
}
