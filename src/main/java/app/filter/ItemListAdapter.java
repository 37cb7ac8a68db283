/*
 * RecyclerView adapter for a category checklist. Each CategoryItem supplies a stable id, a level
 * that picks the row layout, a name, an icon and a selected flag for its checkbox.
 * onCreateViewHolder fills an ItemViewHolder2 with the row's views. onBindViewHolder adds the item
 * and wires the checkbox to a ClickActionListener over the same shared list.
 */
package app.filter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;

import app.categories.list.CategoryItem;
import app.dashboard.ClickActionListener;
import database.SqlStrings;

import java.util.LinkedList;

public final class ItemListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public final LinkedList items;

    public ItemListAdapter(LinkedList items) {
        super();
        this.items = items;
        // Stable ids let RecyclerView match rows by CategoryItem id across data changes.
        // RecyclerView allows this flag to be set only before any observer is registered, so it is
        // set in the constructor.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int index) {
        return ((CategoryItem) this.items.get(index)).id;
    }

    @Override
    public final int getItemViewType(int index) {
        return ((CategoryItem) this.items.get(index)).level;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int index) {
        ItemViewHolder2 ExView = (ItemViewHolder2) holder;
        ExView.item = (CategoryItem) this.items.get(index);
        ExView.titleView.setText(ExView.item.name);
        // Requires the row's context to be a FiltersMenu; otherwise the cast throws
        // ClassCastException.
        ExView.activity = (FiltersMenu) ExView.context;

        String icon = ExView.item.icon;
        // A named icon is looked up as a drawable resource by that name. Without a name, the icon
        // is decoded from the item's byte blob.
        if (icon != null) {
            ExView.iconView.setImageResource(ExView.context.getResources().getIdentifier(ExView.item.icon, "drawable", ExView.context.getPackageName()));
        }
        else {
            byte[] blob = ExView.item.iconBlob;
            ExView.iconView.setImageBitmap(BitmapFactory.decodeByteArray(blob, 0, blob.length));
        }

        // Both branches set the box, because a recycled holder still carries the previous row's
        // checked state.
        if (((CategoryItem) this.items.get(ExView.getBindingAdapterPosition())).selected) {
            ExView.checkBox.setChecked(true);
        }
        else {
                ExView.checkBox.setChecked(false);
        }

        ExView.checkBox.setOnClickListener(new ClickActionListener(ExView, 1, this.items));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view;
        // The view type is the item level, and levels 1, 2 and 3 each map to their own filter row
        // layout.
        switch (viewType) {
            case 1:
                item_view = SqlStrings.inflate(parent, R.layout.filter_category_item, parent, false);
                break;
            case 2:
                item_view = SqlStrings.inflate(parent, R.layout.filter_categoryparent_item, parent, false);
                break;
            case 3:
                item_view = SqlStrings.inflate(parent, R.layout.filter_expenditure_item, parent, false);
                break;
            default:
                item_view = null;
                break;
        }
        ItemViewHolder2 exView = new ItemViewHolder2(item_view);
        ConstraintLayout frontLayout = item_view.findViewById(R.id.parent_container);
        ConstraintLayout backLayout = item_view.findViewById(R.id.child_container);
        CardView frontCard = item_view.findViewById(R.id.card_view);
        exView.titleView = item_view.findViewById(R.id.list_item_title);
        exView.iconView = item_view.findViewById(R.id.list_item_icon);
        exView.checkBox = item_view.findViewById(R.id.checkbox);
        exView.context = item_view.getContext();
        exView.itemView = item_view;

        return exView;
    }
}
