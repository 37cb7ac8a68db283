package app.ui.currency;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CurrencyViewHolder extends ViewHolder {
    public final ImageView icon;

    public final TextView name;

    /**
     * Finds the icon and name views once per inflated row; both casts fail if those ids hold views
     * of another type.
     */
    public CurrencyViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(2131296786);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.icon_in_list)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(2131296920);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.name_in_list)");
        this.name = (TextView) findViewById2;
    }

}
