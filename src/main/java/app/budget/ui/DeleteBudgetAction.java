/*
 * Serves a BudgetCard in two roles. As a ConfirmListener it deletes the card's budget row and any
 * cached icon file, then finishes the card with RESULT_OK. As an ActivityResultCallback it
 * refreshes the card after a list screen returns, and ignores the result itself.
 */
package app.budget.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import app.gallery.AppUtils;
import gallery.ConfirmListener;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.budgets.BudgetCard;
import com.dortezo.oleg.wallets.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class DeleteBudgetAction implements ConfirmListener, ActivityResultCallback<ActivityResult> {

    public final BudgetCard card;

    /**
     * Only onActivityResult reads this; onConfirm behaves the same for every value.
     */
    public final int action;

    public DeleteBudgetAction(BudgetCard card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    public void onActivityResult(final ActivityResult obj) {

        switch (this.action) {

            // Reloads the currency choices, since the currency list may have changed.
            case 0:
                BudgetCard budgetCard = this.card;
                Intrinsics.checkNotNullParameter(budgetCard, "this$0");
                budgetCard.setupCurrencySpinner();
                return;

            // Reloads the filter positions, since the filter list may have changed.
            default:

                BudgetCard budgetCard2 = this.card;
                Intrinsics.checkNotNullParameter(budgetCard2, "this$0");
                budgetCard2.loadFilterPositions();
                return;
        }
    }

    @Override
    public void onConfirm() {
        BudgetCard budgetCard = this.card;
        Budget budget = budgetCard.budget;
        if (budget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("budget");
            throw null;
        }
        int budgetId = budget.budgetId;
        // The delete goes through the budget's own activity, so that field must be non-null here.
        budget.activity.getContentResolver().delete(DataProvider.budgetsUri, "_id = " + budgetId, null);
        Toast.makeText(budget.activity, R.string.removed, 0).show();
        Budget budget2 = budgetCard.budget;
        if (budget2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("budget");
            throw null;
        }
        // Either flag covers both cases: a blob loaded from the database and one set since then.
        if (budget2.hasBlobIcon || budget2.iconBlob.length != 0) {
            StringBuilder sb = new StringBuilder();
            // For budget id 7 the path is the cache directory followed by "/BudgetIcon_7".
            sb.append(budgetCard.getCacheDir().toString());
            sb.append("/BudgetIcon_");
            Budget budget3 = budgetCard.budget;
            if (budget3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("budget");
                throw null;
            }
            sb.append(budget3.budgetId);
            AppUtils.deleteFile(sb.toString());
        }
        // The result is set before finish so the caller receives RESULT_OK.
        budgetCard.setResult(BudgetCard.RESULT_OK);
        budgetCard.finish();
    }
}
