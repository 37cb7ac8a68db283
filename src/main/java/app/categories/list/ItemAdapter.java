/*
 * Shows CategoryItem rows from a LinkedList in a RecyclerView, where each item's level picks one
 * of three row layouts and its id is the stable item id. Binding stores the item on the
 * ItemViewHolder and fills the title, the icon and the checkbox state from it. The checkbox click
 * is handed to an ActionClickListener built with the holder and the code 5.
 */
package app.categories.list;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import app.ui.support.ActionClickListener;
import app.ui.support.PeriodPickerCallback;

import com.dortezo.oleg.wallets.R;

import database.SqlStrings;

import java.util.LinkedList;

public final class ItemAdapter extends Adapter
{
    public final LinkedList<CategoryItem> items;

    public final PeriodPickerCallback clickListener;

    public ItemAdapter(LinkedList<CategoryItem> items, PeriodPickerCallback callback)
    {
        this.items = items;

        this.clickListener = callback;

        // Stable ids let RecyclerView follow rows across notifyItemMoved calls by CategoryItem.id,
        // so ids must be unique within the list.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return items.get(position).id;
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).level;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = null;

        int layout;

        // Level 1 is a category, and levels 2 and 3 are the two subcategory depths, each with its
        // own layout.
        switch (viewType) {

            case 1: layout = R.layout.item_category; view = SqlStrings.inflate(parent, layout, parent, false);
                break;
            case 2: layout = R.layout.item_subcategory1; view = SqlStrings.inflate(parent, layout, parent, false);
                break;
            case 3: layout = R.layout.item_subcategory2; view = SqlStrings.inflate(parent, layout, parent, false);
                break;
        }

        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder genericHolder, int position)
    {
        ItemViewHolder holder = (ItemViewHolder) genericHolder;

        holder.item = items.get(position);

        holder.titleView.setText(holder.item.name);

        if (holder.item.icon != null) {

            // A non-null icon is a drawable resource name looked up in the app's own package.
            // Otherwise the bitmap is decoded from iconBlob, which must then be non-null.
            holder.iconView.setImageResource(holder.context.getResources().getIdentifier(holder.item.icon, "drawable", holder.context.getPackageName()));
        } else {

            holder.iconView.setImageBitmap(BitmapFactory.decodeByteArray(holder.item.iconBlob, 0, holder.item.iconBlob.length));
        }

        // The checkbox shows the item's selected flag, read through the holder's adapter at the
        // holder's binding position.
        boolean checked = holder.adapter.items.get(holder.getBindingAdapterPosition()).selected;

        holder.checkBox.setChecked(checked);

        holder.checkBox.setOnClickListener(new ActionClickListener(holder, 5));
    }
}
