package shoppinglist;

import recycler.ItemAdapter;
import recycler.BaseViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ActionEvent;

import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;

import java.util.LinkedList;

public final class ShoppingListAdapter extends ItemAdapter implements View.OnClickListener {
    public final LinkedList items;
    public final ShoppingListActivity activity;
    public final ShoppingListActivity host;
    public final SearchTextListener searchListener;
    public RecyclerView recyclerView;

    public ShoppingListAdapter(ShoppingListActivity host, LinkedList items, SearchTextListener searchListener, ShoppingListActivity activity) {
        this.items = items;
        this.activity = activity;
        this.searchListener = searchListener;
        this.host = host;
        setStableIds(true);
    }

    @Override
    public final void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int itemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493066, viewGroup, false);
        inflatedView.setOnClickListener(this);
        return new ShoppingItemViewHolder(this, inflatedView);
    }

    @Override
    public final void bindHolder(BaseViewHolder viewHolder, int position) {
        ShoppingItemViewHolder shoppingItemViewHolder = (ShoppingItemViewHolder) viewHolder;
        ShoppingItem item = (ShoppingItem) items.get(position);
        shoppingItemViewHolder.checkBox.setChecked(item.selected > 0);
        shoppingItemViewHolder.checkBox.setOnCheckedChangeListener(shoppingItemViewHolder.checkListener);
        shoppingItemViewHolder.nameView.setText(item.name);
        // Strike through the names of checked items
        if (shoppingItemViewHolder.checkBox.isChecked()) {
            shoppingItemViewHolder.nameView.setPaintFlags(shoppingItemViewHolder.nameView.getPaintFlags() | 16);
        } else {
            shoppingItemViewHolder.nameView.setPaintFlags(shoppingItemViewHolder.nameView.getPaintFlags() & -17);
        }
    }

    @Override
    public final long itemId(int position) {
        return ((ShoppingItem) items.get(position)).id;
    }

    @Override
    public final int itemViewType(int position) {
        return ((ShoppingItem) items.get(position)).id;
    }

    @Override
    public final void onClick(View view) {
        activity.onItemEdit((ActionEvent) items.get(recyclerView.N(view)));
    }
}
