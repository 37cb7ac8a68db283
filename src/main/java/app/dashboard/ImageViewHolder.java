/*
 * Base holder for dashboard cards: it finds the alert_icon image once and leaves filling the card
 * to each subclass's bind.
 */
package app.dashboard;

import android.view.View;
import android.widget.ImageView;

import com.dortezo.oleg.wallets.R;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.alert_icon);
    }

    public abstract void bind();
}
