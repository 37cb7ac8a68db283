/*
 * Handles a category row's checkbox, turning a check into expanding or collapsing that row. While
 * the activity is locked, any row other than the one at insertPosition has its change reverted.
 * Otherwise any extra panel open from an earlier long action is closed first, then the row's
 * highlighted flag follows the checkbox.
 */
package app.categories.list;

import android.view.View;
import android.widget.CompoundButton;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final CategoryListAdapter adapter;
    public final CategoryViewHolder holder;

    public CheckedChangeHandler(CategoryListAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(((CategoriesActivity)adapter.activity).locked && adapter.insertPosition != holder.getBindingAdapterPosition()){
            // CompoundButton does not notify listeners again for a setChecked made while it is
            // already broadcasting, so this revert does not re-enter the handler.
            holder.checkBox.setChecked(!isChecked);
        }else {
            // selecting means an extra panel is open at removePosition; the panel is hidden
            // directly when it belongs to this row, otherwise that row is rebound.
            if (adapter.selecting) {
                adapter.items.get(adapter.removePosition).showExtra = false;
                if (adapter.removePosition == holder.getBindingAdapterPosition()) {
                    holder.extraPanel.setVisibility(View.GONE);
                } else {
                    adapter.notifyItemChanged(adapter.removePosition);
                }
                adapter.selecting = false;
            }
            holder.checkBox.setSelected(isChecked);
            // highlighted stores the expanded state in the item, so rebinding and ClickHandler's
            // add-subcategory path can see it.
            adapter.items.get(holder.getBindingAdapterPosition()).highlighted = isChecked;
            if(holder.checkBox.isChecked()){
                adapter.expandItem(holder.getBindingAdapterPosition());
            }else{
                adapter.collapseItem(holder.getBindingAdapterPosition());
            }
        }
    }
}
