/*
 * Loads the base currency once in the constructor and uses it to format every row's sum. Each bind
 * fills the icon, name and sum, then attaches two click listeners that share the page's
 * DashboardCallbacks: one on the whole row and one on the sum.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppUtils;
import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

/**
 * The rows of a categories dashboard page: each category's icon, name and sum in the base
 * currency. A tap on the row shows the category's subcategories (ChartSegmentClickListener 1), a
 * tap on the sum the records behind it (ChartSegmentClickListener 0), except on the summary row,
 * which has no category.
 */
public final class ScheduleAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ExpenseRecord> items;
    public final DashboardCallbacks callback;
    /**
     * Read once at construction, so rows bound later keep using this currency even if the base
     * currency changes meanwhile.
     */
    public final Currency currency = new Currency();

    public ScheduleAdapter(Context context, ArrayList<ExpenseRecord> items, DashboardCallbacks callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        currency.loadBaseCurrency();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_category_item, parent, false);
        // An empty anonymous holder: the views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpenseRecord item = items.get(position);
        ImageView icon = holder.itemView.findViewById(R.id.category_item_icon);
        TextView name = holder.itemView.findViewById(R.id.category_item_name);
        TextView amount = holder.itemView.findViewById(R.id.category_item_amount);
        // Stored image bytes win over a drawable name; with neither, the icon is not set on this
        // bind.
        if (item.imageData != null) {
            icon.setImageBitmap(BitmapFactory.decodeByteArray(item.imageData, 0, item.imageData.length));
        } else if (item.iconName != null) {
            // The drawable is found at runtime by its stored name in this app's package.
            icon.setImageResource(context.getResources().getIdentifier(item.iconName, "drawable", context.getPackageName()));
        }
        name.setText(item.label);
        // Uses the minor units and symbol of the base currency, whatever currency the records were
        // in.
        amount.setText(context.getString(R.string.amount_with_suffix, AppUtils.formatAmount(item.amount, currency.minorUnits, false), currency.symbol));
        // The row listener is set on every row, the summary row included.
        holder.itemView.setOnClickListener(new ChartSegmentClickListener(callback, item, 1));
        // Setting null on the summary row also clears a listener left on a reused view by an
        // earlier category row.
        amount.setOnClickListener(item.categoryId == null ? null : new ChartSegmentClickListener(callback, item, 0));
    }
}
