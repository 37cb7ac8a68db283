/*
 * Binds a list of ScheduleEntry rows to payment_schedule_item views for PaymentsCard. Each holder
 * looks up its three labels once, and binding fills them from the entry at that position. The
 * amount is formatted with the card's currencyHelper minor units, read at bind time, so rows
 * follow the payment's current currency.
 */
package app.payments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

/**
 * The schedule dialog's list: per row the expected date next to the paid record's date and
 * amount, in the payment currency's minor units.
 */
public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.EntryHolder> {
    public final PaymentsCard card;
    public final ArrayList<ScheduleEntry> entries;

    public ScheduleAdapter(PaymentsCard card, ArrayList<ScheduleEntry> entries) {
        this.card = card;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view must not be attached here, because RecyclerView attaches it itself.
        return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        ScheduleEntry entry = this.entries.get(position);
        // A null field gives an empty label, so a recycled holder never keeps a previous row's
        // text.
        holder.scheduledDate.setText(entry.scheduledDate != null ? entry.scheduledDate : "");
        holder.recordDate.setText(entry.recordDate != null ? entry.recordDate : "");
        // An unpaid date has no amount and shows blank. Otherwise, with amount 12.5 and 2 minor
        // units, it shows two decimal places, a space and codeName.
        holder.amount.setText(entry.amount != null
                ? AppUtils.formatAmount(entry.amount, this.card.currencyHelper.minorUnits, true) + " " + entry.codeName
                : "");
    }

    public static final class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView scheduledDate;
        public final TextView recordDate;
        public final TextView amount;

        public EntryHolder(View view) {
            super(view);
            this.scheduledDate = view.findViewById(R.id.schedule_scheduled_date);
            this.recordDate = view.findViewById(R.id.schedule_record_date);
            this.amount = view.findViewById(R.id.schedule_amount);
        }
    }
}
