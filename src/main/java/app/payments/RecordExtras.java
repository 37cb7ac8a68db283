package app.payments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Payments.PaymentsCard;


/**
 * Date-set listener of PaymentsCard's date pickers: kind 0 the start date, 1 the end date. The
 * picked day goes into the card's calendar, into the payment as year followed by day of year,
 * and into the date label.
 */
public final class RecordExtras implements DatePickerDialog.OnDateSetListener {
    public final PaymentsCard card;
    public final int kind;

    public RecordExtras(PaymentsCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        PaymentsCard card = this.card;
        switch (this.kind) {
            case 0:
                card.startDate.set(year, month, dayOfMonth);
                card.payment.startDate = Integer.parseInt(AppUtils.formatYearAndDay(card.startDate));
                card.startDateText.setText(card.dateFormat.format(card.startDate.getTime()));
                return;
            default:
                card.endDate.set(year, month, dayOfMonth);
                card.payment.endDate = Integer.parseInt(AppUtils.formatYearAndDay(card.endDate));
                card.endDateText.setText(card.dateFormat.format(card.endDate.getTime()));
                return;
        }
    }
}
