/*
 * Binds one list to a RecyclerView in one of two modes, fixed by which constructor is used: mode 0
 * shows wallet rows from SelectionState items, and mode 1 shows budget rows from Budget items. The
 * two Object fields change type with the mode and are cast back in onBindViewHolder, so they must
 * match it. Each row made in onCreateViewHolder sends its clicks to this adapter. The adapter maps
 * the clicked view to a position through the RecyclerView stored in onAttachedToRecyclerView, then
 * hands the item to the listener activity's onItemClick.
 */
package app.ui.wallets;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import kotlinx.coroutines.BuildersKt;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Wallets.WalletsActivity;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.AppUtils;

import app.budget.ui.Budget;
import app.budget.ui.BudgetItemViewHolder;
import app.budget.ui.BudgetLoader;

import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public final class WalletBudgetAdapter extends Adapter implements View.OnClickListener {
    /**
     * Set when the adapter is attached; onClick needs it to turn a clicked row view into an
     * adapter position.
     */
    public RecyclerView recyclerView;
    // 0 = wallets list, 1 = budgets list
    public final int mode;
    public final Context context;
    public final ArrayList budgetsArray;
    // mode 0: the context's theme, mode 1: the scope the budget loader runs in
    public final Object scopeOrTheme;
    // mode 0: reusable row background value, mode 1: the budgets activity
    public final Object valueOrActivity;
    /**
     * A WalletsActivity in mode 0 and a BudgetsActivity in mode 1; onClick casts it to the
     * matching type.
     */
    public final AppCompatActivity listener;

    /**
     * Budgets mode: the activity fills the theme-free roles of activity, context and click
     * listener, and the scope runs each row's BudgetLoader.
     */
    public WalletBudgetAdapter(LifecycleCoroutineScope scope, BudgetsActivity activity, ArrayList budgetsArray, BudgetsActivity context, BudgetsActivity listener) {
        this.mode = 1;
        this.scopeOrTheme = scope;
        this.valueOrActivity = activity;
        this.budgetsArray = budgetsArray;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.budgetsArray.size();
            default:
                return this.budgetsArray.size();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int position = this.recyclerView.getChildAdapterPosition(view);
                // NO_POSITION means the view is no longer bound to an item, for example while it
                // is being removed, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) return;
                SelectionState selectionState = (SelectionState) this.budgetsArray.get(position);
                WalletsActivity walletsActivity = (WalletsActivity) this.listener;
                if (walletsActivity != null) {
                    walletsActivity.onItemClick(selectionState);
                }
                return;
            }
            default: {
                Budget budget = null;
                Number position;
                // A null view leaves position null, so onItemClick is called with a null budget
                // rather than a looked-up one.
                if (view != null) {
                    position = this.recyclerView.getChildAdapterPosition(view);
                } else {
                    position = null;
                }
                if (position != null && position.intValue() == RecyclerView.NO_POSITION) return;
                if (position != null) {
                    budget = (Budget) this.budgetsArray.get(position.intValue());
                }
                BudgetsActivity budgetsActivity = (BudgetsActivity) this.listener;
                if (budgetsActivity != null) {
                    budgetsActivity.onItemClick(budget);
                }
                return;
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch (this.mode) {
            case 0:
                // RecyclerView calls this when the adapter is set, so the reference exists before
                // any row can be clicked.
                this.recyclerView = recyclerView;
                return;
            default:
                this.recyclerView = recyclerView;
                return;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        Context context = this.context;
        Object valueOrActivity = this.valueOrActivity;
        ArrayList budgetsArray = this.budgetsArray;
        Object scopeOrTheme = this.scopeOrTheme;
        switch (this.mode) {
            case 0: {
                WalletViewHolder walletViewHolder = (WalletViewHolder) viewHolder;
                String str = ((SelectionState) budgetsArray.get(i)).icon;
                ImageView imageView = walletViewHolder.iconView;
                if (str != null) {
                    Picasso.get().cancelRequest(imageView);
                    imageView.setImageResource(context.getResources().getIdentifier(((SelectionState) budgetsArray.get(i)).icon, "drawable", context.getPackageName()));
                } else {
                    // Without a resource name, the icon comes from AppUtils' cache under a key
                    // such as "WalletIcon_7" for walletId 7, with iconBlob supplied as the image
                    // data.
                    AppUtils.loadCachedImage(context, "WalletIcon_" + ((SelectionState) budgetsArray.get(i)).walletId, imageView, ((SelectionState) budgetsArray.get(i)).iconBlob);
                }
                String str2 = ((SelectionState) budgetsArray.get(i)).name;
                TextView textView = walletViewHolder.titleView;
                textView.setText(str2);
                boolean isBase = ((SelectionState) budgetsArray.get(i)).isBase;
                // One TypedValue is shared across all binds and refilled here; its data is read at
                // the end to color this row's container.
                TypedValue typedValue = (TypedValue) valueOrActivity;
                Resources.Theme theme = (Resources.Theme) scopeOrTheme;
                if (isBase) {
                    theme.resolveAttribute(R.attr.backgroundHighlight, typedValue, true);
                } else if (((SelectionState) budgetsArray.get(i)).isObsolete) {
                    theme.resolveAttribute(R.attr.backgroundItem, typedValue, true);
                    // The suffix is appended after setText, so an obsolete wallet's title ends
                    // with it.
                    textView.append(context.getString(R.string.wallet_obsolete_suffix));
                } else {
                    theme.resolveAttribute(R.attr.backgroundItem, typedValue, true);
                }
                TypedValue typedValue2 = new TypedValue();
                BigDecimal amount = ((SelectionState) budgetsArray.get(i)).amount;
                BigDecimal zero = BigDecimal.ZERO;
                // Only negative balances take the accent color; zero counts as non-negative.
                if (amount.compareTo(zero) < 0) {
                    theme.resolveAttribute(R.attr.colorAccent, typedValue2, true);
                } else {
                    theme.resolveAttribute(R.attr.textColorAmount, typedValue2, true);
                }
                int i4 = typedValue2.data;
                TextView textView2 = walletViewHolder.subtitleView;
                textView2.setTextColor(i4);
                textView2.setText(context.getResources().getString(R.string.amount_with_suffix, AppUtils.formatAmount(((SelectionState) budgetsArray.get(i)).amount, ((SelectionState) budgetsArray.get(i)).minorUnits, false), ((SelectionState) budgetsArray.get(i)).currencySymbol));
                int compareTo = ((SelectionState) budgetsArray.get(i)).maxAmount.compareTo(zero);
                TextView textView3 = walletViewHolder.amountView;
                ProgressBar progressBar = walletViewHolder.progressBar;
                // The progress bar and percentage appear only for a positive maxAmount, which also
                // keeps the division below from hitting zero.
                if (compareTo > 0) {
                    progressBar.setVisibility(0);
                    textView3.setVisibility(0);
                    // The bar works in whole units: intValue drops fractions, so amount 45.9
                    // against max 60.5 is drawn as 45 of 60.
                    progressBar.setMax(((SelectionState) budgetsArray.get(i)).maxAmount.intValue());
                    progressBar.setProgress(((SelectionState) budgetsArray.get(i)).amount.intValue());
                    BigDecimal bigDecimal = ((SelectionState) budgetsArray.get(i)).amount;
                    BigDecimal bigDecimal2 = ((SelectionState) budgetsArray.get(i)).maxAmount;
                    // The percentage is 100 × amount / maxAmount kept to 7 decimals, rounded down.
                    // For example, amount 45 and maxAmount 60 give 4500 / 60 = 75.0000000 before
                    // formatting and the "%" suffix.
                    textView3.setText(AppUtils.formatAmount(new BigDecimal("100").multiply(bigDecimal).divide(bigDecimal2, 7, RoundingMode.DOWN), 1, true) + "%");
                } else {
                    // 8 is View.GONE, so the hidden views take no space in the row; 0 above is
                    // View.VISIBLE.
                    progressBar.setVisibility(8);
                    textView3.setVisibility(8);
                }
                walletViewHolder.container.setBackgroundColor(typedValue.data);
                return;
            }
            default: {
                BudgetItemViewHolder budgetItemViewHolder = (BudgetItemViewHolder) viewHolder;
                // Each bind launches a new BudgetLoader on the lifecycle scope with this adapter,
                // the position and the holder. With the default start, it runs alongside the text
                // and icon set below.
                BudgetLoader budgetLoader = new BudgetLoader(this, i, budgetItemViewHolder, null);
                BuildersKt.launch((LifecycleCoroutineScope) scopeOrTheme, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, budgetLoader);
                String name = ((Budget) budgetsArray.get(i)).name;
                budgetItemViewHolder.name.setText(name);
                // The target amount goes through doubleValue before becoming a BigDecimal, so it
                // carries only double precision.
                Object[] formatArgs = {AppUtils.formatAmount(BigDecimal.valueOf(((Budget) budgetsArray.get(i)).targetAmount.doubleValue()),
                        ((Budget) budgetsArray.get(i)).currency.minorUnits, false), ((Budget) budgetsArray.get(i)).currency.symbol};
                String string = ((BudgetsActivity) valueOrActivity).getString(R.string.amount_with_suffix, formatArgs);
                budgetItemViewHolder.targetAmountText.setText(string);
                // iconBlob must be non-null, since its length is read. An empty blob falls back to
                // the drawable named by icon; a non-empty one goes through the cache under a
                // "BudgetIcon_" + budgetId key.
                int length = ((Budget) budgetsArray.get(i)).iconBlob.length;
                BudgetsActivity activity = (BudgetsActivity) context;
                ImageView imageView = budgetItemViewHolder.icon;
                if (length == 0) {
                    Picasso.get().cancelRequest(imageView);
                    imageView.setImageResource(activity.getResources().getIdentifier(((Budget) budgetsArray.get(i)).icon, "drawable", activity.getPackageName()));
                } else {
                    AppUtils.loadCachedImage(activity, "BudgetIcon_" + ((Budget) budgetsArray.get(i)).budgetId, imageView, ((Budget) budgetsArray.get(i)).iconBlob);
                }
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallet, viewGroup, false);
                // The adapter listens on each row's root view, so onClick receives the row itself,
                // which getChildAdapterPosition requires.
                inflate.setOnClickListener(this);
                return new WalletViewHolder(inflate);
            }
            default: {
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.budget_list_item, viewGroup, false);
                inflate2.setOnClickListener(this);
                return new BudgetItemViewHolder(inflate2);
            }
        }
    }

    /**
     * Wallets mode: the theme is read once here, and a single TypedValue is made for reuse by
     * every bind.
     */
    public WalletBudgetAdapter(Context context, ArrayList budgetsArray, WalletsActivity walletsActivity) {
        this.mode = 0;
        this.context = context;
        this.budgetsArray = budgetsArray;
        this.scopeOrTheme = context.getTheme();
        this.valueOrActivity = new TypedValue();
        this.listener = walletsActivity;
    }
}
