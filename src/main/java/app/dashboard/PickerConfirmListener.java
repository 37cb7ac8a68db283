/*
 * Confirm button handler for MonthYearPicker that passes the two NumberPicker values to the
 * owner's DatePickerListener.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.widget.NumberPicker;


public final class PickerConfirmListener implements DialogInterface.OnClickListener {
    public final NumberPicker firstPicker, secondPicker;
    public final MonthYearPicker owner;

    public PickerConfirmListener(MonthYearPicker owner, NumberPicker firstPicker, NumberPicker secondPicker) {
        this.owner = owner;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePickerListener listener = (DatePickerListener) owner.listener;
        // The arguments follow the same order as the current-date button in
        // DateDialogClickListener: the first picker, then the second, then day 0.
        listener.onDateSet(null, firstPicker.getValue(), secondPicker.getValue(), 0);
    }
}
