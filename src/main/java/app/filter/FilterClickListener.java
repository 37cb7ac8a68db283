/*
 * Handles a click on a filter row by passing that row's item, cast to ActionEvent, to the
 * adapter's backing listener. Without a backing listener the click does nothing.
 */
package app.filter;

import android.util.Log;
import android.view.View;

import app.dashboard.DashboardAdapter;
import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;

public final class FilterClickListener implements View.OnClickListener {

    public final FiltersAdapter adapter;
    public final FilterViewHolder viewHolder;

    public FilterClickListener(FiltersAdapter adapter, FilterViewHolder viewHolder){
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Log.d("FiltersAdapter", "onClick: vvvvvvv ");

        BudgetCurrencyListener listener;
        if ((listener = (BudgetCurrencyListener) this.adapter.backing) != null) {
            // A holder that is no longer bound reports RecyclerView.NO_POSITION (-1), so clicks
            // during removal or rebinding are dropped.
            int position = this.viewHolder.getBindingAdapterPosition();
            if (position < 0) {
                return;
            }
            Log.d("FiltersAdapter", "onClick: vvvvvvv 2: " + position);
            Log.d("FiltersAdapter", "onClick: vvvvvvv 2: " + this.adapter.items.get(position));
            Log.d("FiltersAdapter", "onClick: vvvvvvv 2: " + ((FilterData)this.adapter.items.get(position)).id);

            // The item is cast to ActionEvent here, while the logging above casts the same item to
            // FilterData.
            listener.onItemClick((ActionEvent) this.adapter.items.get(position));
        }
    }
}
