/*
 * Holds the title and icon views of one payment list row, looked up once when the holder is
 * created so later binding can reuse them.
 */
package app.payments;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

public final class PaymentViewHolder extends ViewHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public PaymentViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.name_in_list);
        this.iconView = (ImageView) view.findViewById(R.id.icon_in_list);
    }
}
