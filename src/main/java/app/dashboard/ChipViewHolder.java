/*
 * Holds the chip, title and price views of one category_chip row. FeaturesAdapter puts the
 * category label in the chip, the sort order in priceView and the formatted amount in titleView.
 */
package app.dashboard;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipViewHolder extends RecyclerView.ViewHolder {
    public final Chip chip;
    public final TextView titleView;
    public final TextView priceView;

    public ChipViewHolder(View itemView) {
        super(itemView);
        chip = itemView.findViewById(R.id.categoryChip);
        titleView = itemView.findViewById(R.id.titleView);
        priceView = itemView.findViewById(R.id.priceView);
    }
}
