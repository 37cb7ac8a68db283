package app.budget.ui;

import D0.p0_2;

import D4.h_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class BudgetItemViewHolder extends p0_2 {
    public final TextView additionalText;
    public final ImageView icon;
    public final ProgressBar progressBar;
    public final TextView targetAmountText;
    public final TextView percentText;
    public final TextView name;

    public BudgetItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296786);
        h_2.d("itemView.findViewById(R.id.icon_in_list)", findViewById);
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296920);
        h_2.d("itemView.findViewById(R.id.name_in_list)", findViewById2);
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131296359);
        h_2.d("itemView.findViewById(R.id.additionalTextField)", findViewById3);
        this.additionalText = (TextView) findViewById3;
        View findViewById5 = view.findViewById(2131296485);
        h_2.d("itemView.findViewById(R.id.cardProgressBar)", findViewById5);
        this.progressBar = (ProgressBar) findViewById5;
        View findViewById6 = view.findViewById(2131296484);
        h_2.d("itemView.findViewById(R.id.cardPercentTextView)", findViewById6);
        this.percentText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(2131297205);
        h_2.d("itemView.findViewById(R.id.targetAmountTextView)", findViewById7);
        this.targetAmountText = (TextView) findViewById7;
    }
}
