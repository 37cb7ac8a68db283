package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

/**
 * The saved filters as a list of rows with the filter's icon and name. A tap on a row is handed
 * to backing, the list screen's BudgetCurrencyListener, through FilterClickListener.
 */
public final class FiltersAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public final Context host;
    public final ArrayList items;
    public final Object backing;

    public FiltersAdapter(Context host, ArrayList items, Object backing) {
        this.host = host;
        this.items = items;
        this.backing = backing;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterData filter = (FilterData) items.get(position);
        holder.titleText.setText(filter.name);
        // A named icon is a drawable; otherwise the stored image, cached as FilterIcon_<id>.
        if (filter.icon != null) {
            holder.iconImage.setImageResource(host.getResources().getIdentifier(filter.icon, "drawable", host.getPackageName()));
        } else {
            AppUtils.loadCachedImage(host, "FilterIcon_" + filter.id, holder.iconImage, filter.iconBlob);
        }
        holder.rootLayout.setOnClickListener(new FilterClickListener(this, holder));
    }
}
