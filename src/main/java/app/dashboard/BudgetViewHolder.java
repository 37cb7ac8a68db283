/*
 * Holds the views of one budget row for a RecyclerView, looking each one up once when the holder
 * is built. The constructor hides the icon and edit icon and picks the progress bar's drawable
 * from the current theme: the dark theme gets the negative drawable, the magenta theme gets the
 * mixed one, and any other theme keeps the default.
 */
package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class BudgetViewHolder extends RecyclerView.ViewHolder {
    public static final int NO_VALUE = 0;
    public final TextView amountView;
    public final DashboardAdapter adapter;
    public final TextView dateView;
    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView editIconView;
    public final ImageView deleteIconView;
    public final ProgressBar progressBar;
    public final TextView remainingView;
    public final TextView spentView;
    public final TextView limitView;

    public BudgetViewHolder(DashboardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;


        titleView = view.findViewById(R.id.item_title);
        amountView = view.findViewById(R.id.item_amount);
        dateView = view.findViewById(R.id.item_date);
        iconView = view.findViewById(R.id.item_icon);
        editIconView = view.findViewById(R.id.item_edit_icon);
        deleteIconView = view.findViewById(R.id.item_delete_icon);

        progressBar = view.findViewById(R.id.item_progress_bar);
        remainingView = view.findViewById(R.id.item_remaining_left);
        spentView = view.findViewById(R.id.item_progress_spent);
        limitView = view.findViewById(R.id.item_progress_limit);

        // Both icons are hidden for every budget row; the delete icon keeps whatever visibility
        // the layout gives it.
        iconView.setVisibility(View.GONE);
        editIconView.setVisibility(View.GONE);


        Context context = view.getContext();
        DecimalFormat decimalFormat = AppUtils.decimalFormat;

        // The progress drawable depends on the current theme
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.progress_bar);
        AppUtils.loadThemeResources();
        // The default drawable is fetched first, so only the two named themes need a branch of
        // their own.
        if (AppUtils.themeResId == R.style.AppTheme_Dark) {
            drawable = ContextCompat.getDrawable(context, R.drawable.progress_bar_negative);
        } else {
            AppUtils.loadThemeResources();
            if (AppUtils.themeResId == R.style.AppTheme_Magenta) {
                drawable = ContextCompat.getDrawable(context, R.drawable.progress_bar_mix);
            }

        }
        // The drawable is set only here, so a recycled holder keeps the one chosen when it was
        // created.
        progressBar.setProgressDrawable(drawable);
    }
}
