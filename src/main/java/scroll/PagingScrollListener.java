package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.RecordsFragment;

/**
 * Grows a list's page as it is scrolled to its end; kind 1, the records list, asks for 50 more
 * records once its last loaded row shows.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public PagingScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1: {
                RecordsFragment fragment = (RecordsFragment) owner;
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int count = recyclerView.getAdapter().getItemCount();
                if (!fragment.loading && dy > 0 && count >= fragment.pageSize && last >= count - 1) {
                    fragment.loading = true;
                    fragment.pageSize += 50;
                    fragment.loadRecords();
                    fragment.loading = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
