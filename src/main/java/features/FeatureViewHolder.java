package features;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;

/**
 * One row of the paid features list: the feature's title, its description and its buy button.
 */
public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button purchaseButton;

    public FeatureViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.titleView);
        descriptionView = view.findViewById(R.id.descriptionView);
        purchaseButton = view.findViewById(R.id.purchaseButton);
    }
}
