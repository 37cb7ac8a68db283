package app.filter;

import D0.p0_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FilterViewHolder extends p0_2 {

    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final ImageView iconImage;

    public FilterViewHolder(View itemView) {
        super(itemView);
        this.rootLayout = itemView.findViewById(R.id.container);
        this.titleText = itemView.findViewById(R.id.title);
        this.iconImage = itemView.findViewById(R.id.icon_view);
    }
}
