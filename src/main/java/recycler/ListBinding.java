package recycler;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

// The views of the paid-features layout (layout_paid_feature_list) that the screen reads: its list.
public final class ListBinding {
    public final RecyclerView recyclerView;

    public ListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
