/*
 * Holds one shopping row's checkbox and name views, found by id in the inflated layout, together
 * with the adapter that created the row.
 */
package shoppinglist;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.dortezo.oleg.wallets.R;

public final class ShoppingItemViewHolder extends ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ShoppingListAdapter adapter;
    public final CheckBox checkBox;
    public final TextView nameView;

    /**
     * Each holder gets one kind-0 listener with itself as the target, so a toggle can reach the
     * adapter and the binding position. The adapter attaches it on every bind.
     */
    public final CheckedChangeListener checkListener = new CheckedChangeListener(this, 0);

    public ShoppingItemViewHolder(ShoppingListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        checkBox = (CheckBox) view.findViewById(R.id.shopping_item_check);
        nameView = (TextView) view.findViewById(R.id.shopping_item_text);
    }
}
