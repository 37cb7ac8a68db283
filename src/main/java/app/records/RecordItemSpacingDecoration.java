/*
 * Pulls every row except position 0 upward by verticalOffset when its day-of-week view is not
 * visible. Rows that show that view keep normal spacing.
 */
package app.records;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;

public final class RecordItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set by RecordsFragment: -18 in compact view and -28 in full view.
     */
    public int verticalOffset;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int pos = holder != null
                ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
        if (pos != 0) {
            TextView v = view.findViewById(R.id.fragment_records_item_day_of_week);

            if (v.getVisibility() != View.VISIBLE) {
                outRect.set(0, verticalOffset, 0, 0);
            }
        }
    }

}
