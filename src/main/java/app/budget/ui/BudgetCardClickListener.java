/*
 * Sends clicks on a budget editing screen to one of four handlers, chosen by the action code fixed
 * at construction. Action 0 opens the calculator to edit the target amount, and action 1 builds an
 * icon picker around the header image. Action 2 launches the currency list, and any other value
 * launches the filter list. The list screens report back through the card's result launchers, and
 * the calculator reports back through startActivityForResult.
 */
package app.budget.ui;

import kotlin.jvm.internal.Intrinsics;

import databinding.BudgetCardBinding;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.support.AppComponent;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.dortezo.oleg.wallets.budgets.BudgetCard;
import com.dortezo.oleg.wallets.R;

public final class BudgetCardClickListener implements View.OnClickListener {

    /**
     * Any value other than 0, 1 or 2 goes to the filter branch.
     */
    public final int action;

    public final BudgetCard card;

    public BudgetCardClickListener(BudgetCard card, int action) {
        this.action = action;
        this.card = card;
    }

    public final void onClick(final View view) {

        final BudgetCard card = this.card;

        switch (this.action) {

            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intent intent = new Intent(card, Calculator.class);
                Budget budget = card.budget;
                // card.budget is a late-initialized property, so a null read throws
                // UninitializedPropertyAccessException; that call always throws, so the line after
                // it is never reached.
                if (budget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("budget");
                    throw null;
                }
                // Minor units are added for every clicked view, before the view id is checked.
                intent.putExtra("MinorUnits", budget.currency.minorUnits);
                // Only the limit_text view starts the calculator; for any other view in this
                // branch the intent is built and then dropped.
                if (view.getId() == R.id.limit_text) {
                    Budget budget2 = card.budget;
                    if (budget2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("budget");
                        throw null;
                    }
                    intent.putExtra("AmountValue", budget2.targetAmount);
                    intent.putExtra("NegativeAllowed", false);
                    // The header is the target_amount string, a comma and a space, then the
                    // currency code.
                    StringBuilder sb = new StringBuilder();
                    sb.append(card.getResources().getString(R.string.target_amount));
                    sb.append(", ");
                    Budget budget3 = card.budget;
                    if (budget3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("budget");
                        throw null;
                    }
                    sb.append(budget3.currency.code);
                    intent.putExtra("Header", sb.toString());
                    // The calculator's result returns to the card with request code 5.
                    card.startActivityForResult(intent, 5);
                    break;
                }
                break;
            case 1:

                Intrinsics.checkNotNullParameter(card, "this$0");
                BudgetCardBinding binding = card.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bind");
                    throw null;
                }
                // The header binding's source is cast to the ImageView that the picker updates.
                ImageView imageView = (ImageView) ((AppComponent) binding.header).source;
                Budget budget4 = card.budget;
                if (budget4 != null) {
                    // The picker is kept on the card together with the image view and the budget
                    // it edits.
                    card.alertDialogIconPicker = new nd(card, imageView, budget4);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("budget");
                    throw null;
                }
            case 2:

                Intent intent2 = new Intent(card, CurrenciesActivity.class);
                // Its result goes to whatever callback the card registered for its first launcher.
                card.getFirstResultLauncher().launch(intent2);
                break;
            default:
                Intent intent3 = new Intent(card, FiltersActivity.class);
                // Tells FiltersActivity that a budget screen opened it.
                intent3.putExtra("isComingFromBudget", true);
                card.getSecondResultLauncher().launch(intent3);
                break;
        }
    }
}
