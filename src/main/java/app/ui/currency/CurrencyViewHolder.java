/*
 * Holds the icon and name views of one currencies_list_item row, looked up once when the holder is
 * made.
 */
package app.ui.currency;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dortezo.oleg.wallets.R;

public final class CurrencyViewHolder extends ViewHolder {
    public final ImageView icon;

    public final TextView name;

    public CurrencyViewHolder(View itemView) {
        super(itemView);
        // Each lookup is null-checked, so a layout without icon_in_list or name_in_list fails
        // here, naming the missing id.
        View findViewById = itemView.findViewById(R.id.icon_in_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.icon_in_list)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.name_in_list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.name_in_list)");
        this.name = (TextView) findViewById2;
    }

}
