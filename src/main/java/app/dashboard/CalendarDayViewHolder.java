/*
 * Holds the views of one calendar day cell. Each one is looked up once, when the holder is built,
 * so binding doesn't search the layout again.
 */
package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.dortezo.oleg.wallets.R;

public final class CalendarDayViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView startView;
    public final TextView endView;
    public final TextView dayView;
    public final TextView amountView;
    public final TextView totalView;

    public CalendarDayViewHolder(View view) {
        super(view);
        // The item view itself must be a ConstraintLayout, or this cast throws.
        root = (ConstraintLayout) view;
        // findViewById returns null for an id missing from the layout. CalendarDayBinder only uses
        // root, dayView, amountView and totalView.
        titleView = (TextView) view.findViewById(R.id.calendar_day_title);
        subtitleView = (TextView) view.findViewById(R.id.calendar_day_subtitle);
        startView = (TextView) view.findViewById(R.id.calendar_day_start);
        endView = (TextView) view.findViewById(R.id.calendar_day_end);
        dayView = (TextView) view.findViewById(R.id.calendar_day);
        amountView = (TextView) view.findViewById(R.id.calendar_day_amount);
        totalView = (TextView) view.findViewById(R.id.calendar_day_total);
    }
}
