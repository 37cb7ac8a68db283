/*
 * Finds the title, icon and checkbox views of one category row once, when the holder is built, and
 * keeps the row's Context and its owning ItemAdapter beside them. ItemAdapter reassigns item on
 * every bind, so it names the CategoryItem the row shows at that moment.
 */
package app.categories.list;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.R;

public final class ItemViewHolder extends ViewHolder
{
    public final View rootView;
    public final TextView titleView;
    public final ImageView iconView;
    public final CheckBox checkBox;
    public final Context context;
    public final ItemAdapter adapter;
    /**
     * Stays null until the first onBindViewHolder call for this holder.
     */
    public CategoryItem item;

    public ItemViewHolder(ItemAdapter adapter, View view)
    {
        super(view);

        this.adapter = adapter;

        ConstraintLayout layout = view.findViewById(R.id.categories_list_item_layout);
        ConstraintLayout pickerLayout = view.findViewById(R.id.extraPanel);
        CardView cardView = view.findViewById(R.id.card_view);

        titleView = view.findViewById(R.id.nameView);
        iconView = view.findViewById(R.id.iconView);
        checkBox = view.findViewById(R.id.checkBox);

        context = view.getContext();

        rootView = view;
    }
}
