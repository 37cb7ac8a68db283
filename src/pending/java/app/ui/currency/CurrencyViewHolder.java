package app.ui.currency;

import D0.p0_2;
import D4.h_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CurrencyViewHolder extends p0_2 {
    public final ImageView icon;

    public final TextView name;

    /**
     * Finds the icon and name views once per inflated row; both casts fail if those ids hold views
     * of another type.
     */
    public CurrencyViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(2131296786);
        h_2.d("itemView.findViewById(R.id.icon_in_list)", findViewById);
        this.icon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(2131296920);
        h_2.d("itemView.findViewById(R.id.name_in_list)", findViewById2);
        this.name = (TextView) findViewById2;
    }

}
