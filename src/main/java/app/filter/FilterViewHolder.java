/*
 * Row holder for the filter list. It looks up the container, title and icon views once, when the
 * row is created, so every later bind can reuse them.
 */
package app.filter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.R;

public final class FilterViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final ImageView iconImage;

    public FilterViewHolder(View itemView) {
        super(itemView);
        this.rootLayout = itemView.findViewById(R.id.container);
        this.titleText = itemView.findViewById(R.id.title);
        this.iconImage = itemView.findViewById(R.id.icon_view);
    }
}
