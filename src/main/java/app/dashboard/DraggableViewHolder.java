package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that its drag handle hands to the ItemTouchHelper when touched (the dashboard
 * settings rows).
 */
public abstract class DraggableViewHolder extends RecyclerView.ViewHolder {

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }
}
