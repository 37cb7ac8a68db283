/*
 * RecyclerView holder whose label, icon and layout fields start null; the constructor only passes
 * the view up, so the creator must assign them.
 */
package app.filter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView icon;
    public ConstraintLayout layout;

    public ItemViewHolder(View view) {
        super(view);
    }
}
