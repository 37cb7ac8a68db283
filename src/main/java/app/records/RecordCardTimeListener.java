package app.records;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dortezo.oleg.wallets.Records.RecordCard;

import java.util.Calendar;

/**
 * A listener class that handles the selection of a time for a specific record card.
 * Implements the {@link android.app.TimePickerDialog.OnTimeSetListener} interface
 * to respond to time selections made by the user.
 */
public final class RecordCardTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final RecordCard card; // Reference to the record card associated with the time selection

    /**
     * Constructs a new RecordCardTimeListener with a reference to the specified record card.
     *
     * @param recordCard The record card associated with this listener
     */
    public RecordCardTimeListener(RecordCard recordCard) {
        card = recordCard;
    }

    /**
     * Invoked when a user sets a time in the TimePickerDialog.
     * Updates the hour and minute of the calendar associated with the record card.
     *
     * @param view     The TimePicker in use
     * @param hours     The hour of day selected by the user
     * @param minutes    The minute of hour selected by the user
     */
    @Override
    public void onTimeSet(TimePicker view, int hours, int minutes) {
        card.calendar.set(Calendar.HOUR_OF_DAY, hours); // Update hour
        card.calendar.set(Calendar.MINUTE, minutes); // Update minute
        card.updateTimeView(); // Update the UI to reflect the new time
    }
}
