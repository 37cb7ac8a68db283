package recycler;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

// The views of the paid-features layout (layout_paid_feature_list): its root and its list.
public final class ListBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public ListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
