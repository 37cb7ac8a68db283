/*
 * Caches the views of one record_item_view row so the adapter can bind the amount, category name,
 * three category icons, delete button and divider without searching the layout again.
 */
package app.records;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView amountText;
    public final TextView categoryNameText;

    public final ImageView deleteButton;
    public final View divider;

    /**
     * The adapter fills these from the item's three icon levels, and all three send clicks to the
     * same mode 2 listener as the name.
     */
    public final ImageView firstIconView;
    public final ImageView secondIconView;
    public final ImageView thirdIconView;


    public ItemViewHolder(View v) {
        super(v);
        amountText = v.findViewById(R.id.amount);
        categoryNameText = v.findViewById(R.id.category_name);

        firstIconView = v.findViewById(R.id.first_icon);
        secondIconView = v.findViewById(R.id.second_icon);
        thirdIconView = v.findViewById(R.id.third_icon);

        deleteButton = v.findViewById(R.id.delete_record_item);
        divider = v.findViewById(R.id.divider);

    }
}
