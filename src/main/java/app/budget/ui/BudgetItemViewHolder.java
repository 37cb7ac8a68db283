/*
 * Holds the views of one budget row in a RecyclerView list. Each view is looked up once, when the
 * holder is created, so binding code can reuse the references without searching the layout again.
 * BudgetProgressCoroutine later writes the progress bar, the percent text and the additional text.
 */
package app.budget.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dortezo.oleg.wallets.R;

public final class BudgetItemViewHolder extends ViewHolder {
    public final TextView additionalText;
    public final ImageView icon;
    public final ProgressBar progressBar;
    /**
     * BudgetProgressCoroutine does not touch this view; the rest of the binding code sets it.
     */
    public final TextView targetAmountText;
    public final TextView percentText;
    public final TextView name;

    public BudgetItemViewHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a layout missing one of these ids fails here with an
        // exception instead of at the first use of the view.
        View findViewById = view.findViewById(R.id.icon_in_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.icon_in_list)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.name_in_list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.name_in_list)");
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.additionalTextField);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.additionalTextField)");
        this.additionalText = (TextView) findViewById3;
        View findViewById5 = view.findViewById(R.id.cardProgressBar);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.cardProgressBar)");
        this.progressBar = (ProgressBar) findViewById5;
        View findViewById6 = view.findViewById(R.id.cardPercentTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.cardPercentTextView)");
        this.percentText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.targetAmountTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.targetAmountTextView)");
        this.targetAmountText = (TextView) findViewById7;
    }
}
