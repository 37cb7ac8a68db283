package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
        root = (ConstraintLayout) view;
        titleView = (TextView) view.findViewById(2131297225);
        subtitleView = (TextView) view.findViewById(2131297222);
        startView = (TextView) view.findViewById(2131297223);
        endView = (TextView) view.findViewById(2131297224);
        dayView = (TextView) view.findViewById(2131297221);
        amountView = (TextView) view.findViewById(2131297229);
        totalView = (TextView) view.findViewById(2131297228);
    }
}
