/*
 * Bare holder whose fields ItemListAdapter fills: the views when the row is created, and the item
 * and activity when it is bound.
 */
package app.filter;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.categories.list.CategoryItem;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public CategoryItem item;
    public FiltersMenu activity;
    public TextView titleView;
    public ImageView iconView;
    public CheckBox checkBox;
    public Context context;
    /**
     * Hides the inherited itemView field. The adapter sets it to the same view passed to the
     * constructor.
     */
    public View itemView;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
