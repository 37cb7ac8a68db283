/*
 * Adapts the activity's LinkedList of shopping items to a RecyclerView with a single view type.
 * Each bound row shows the item's name and ticks the checkbox when selected is above 0. A ticked
 * row also has its name struck through. Item ids come from the database ids, with stable ids
 * turned on. A click on a row is mapped back to its position and passed to the activity's
 * onItemClick.
 */
package shoppinglist;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ActionEvent;

import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.R;

import java.util.LinkedList;

public final class ShoppingListAdapter extends Adapter<ViewHolder> implements View.OnClickListener {
    public final LinkedList items;
    public final ShoppingListActivity activity;
    public final ShoppingListActivity host;
    public final SearchTextListener searchListener;
    /**
     * This is null until the adapter is attached. onClick and the tasks posted by
     * CheckedChangeListener read it, so they depend on the adapter being attached first.
     */
    public RecyclerView recyclerView;

    public ShoppingListAdapter(ShoppingListActivity host, LinkedList items, SearchTextListener searchListener, ShoppingListActivity activity) {
        this.items = items;
        this.activity = activity;
        this.searchListener = searchListener;
        this.host = host;
        // Stable ids let RecyclerView follow rows by item id across moves, so every id in the list
        // must be unique.
        setHasStableIds(true);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_list_item, viewGroup, false);
        // The adapter itself is the click listener on every inflated row.
        inflatedView.setOnClickListener(this);
        return new ShoppingItemViewHolder(this, inflatedView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        ShoppingItemViewHolder shoppingItemViewHolder = (ShoppingItemViewHolder) viewHolder;
        // get on a LinkedList walks the nodes, so each bind takes time linear in the position.
        ShoppingItem item = (ShoppingItem) items.get(position);
        shoppingItemViewHolder.checkBox.setChecked(item.selected > 0);
        shoppingItemViewHolder.checkBox.setOnCheckedChangeListener(shoppingItemViewHolder.checkListener);
        shoppingItemViewHolder.nameView.setText(item.name);
        // Strike through the names of checked items
        if (shoppingItemViewHolder.checkBox.isChecked()) {
            // OR-ing 16 sets the strike-through bit. -17 is the bitwise complement of 16, so the
            // AND clears only that bit and leaves the other paint flags as they were.
            shoppingItemViewHolder.nameView.setPaintFlags(shoppingItemViewHolder.nameView.getPaintFlags() | 16);
        } else {
            shoppingItemViewHolder.nameView.setPaintFlags(shoppingItemViewHolder.nameView.getPaintFlags() & -17);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Returns the int database id widened to long, which stays stable while the row moves.
        return ((ShoppingItem) items.get(position)).id;
    }

    @Override
    public final int getItemViewType(int position) {
        return ShoppingItemViewHolder.VIEW_TYPE;
    }

    @Override
    public final void onClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // A view that is no longer tied to an adapter position returns NO_POSITION, and the click
        // is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        activity.onItemClick((ActionEvent) items.get(position));
    }
}
