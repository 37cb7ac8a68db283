package app.budget.ui;

import D4.h_2;

import android.widget.Toast;

import app.gallery.AppUtils;
import gallery.ConfirmListener;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.budgets.BudgetCard;

import f.a_2;
import f.b_2;

public final class DeleteBudgetAction implements ConfirmListener, b_2 {

    public final BudgetCard card;

    public final int i;

    public DeleteBudgetAction(BudgetCard card, int i) {
        this.i = i;
        this.card = card;
    }

    @Override
    public void b(final Object obj) {

        switch (this.i) {

            case 0:
                a_2 result = (a_2) obj;
                BudgetCard budgetCard = this.card;
                int i = BudgetCard.DEFAULT_INDEX;
                h_2.e("this$0", budgetCard);
                budgetCard.setupCurrencySpinner();
                return;

            default:

                a_2 result2 = (a_2) obj;
                BudgetCard budgetCard2 = this.card;
                int j = BudgetCard.DEFAULT_INDEX;
                h_2.e("this$0", budgetCard2);
                budgetCard2.loadFilterPositions();
                return;
        }
    }

    @Override
    public void onConfirm() {
        int i = BudgetCard.DEFAULT_INDEX;
        BudgetCard budgetCard = this.card;
        Budget budget = budgetCard.budget;
        if (budget == null) {
            h_2.h("budget");
            throw null;
        }
        int budgetId = budget.budgetId;
        budget.activity.getContentResolver().delete(DataProvider.budgetsUri, "_id = " + budgetId, null);
        Toast.makeText(budget.activity, 2131886599, 0).show();
        Budget budget2 = budgetCard.budget;
        if (budget2 == null) {
            h_2.h("budget");
            throw null;
        }
        if (budget2.hasBlobIcon || budget2.iconBlob.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(budgetCard.getCacheDir().toString());
            sb.append("/BudgetIcon_");
            Budget budget3 = budgetCard.budget;
            if (budget3 == null) {
                h_2.h("budget");
                throw null;
            }
            sb.append(budget3.budgetId);
            AppUtils.deleteFile(sb.toString());
        }
        budgetCard.setResult(BudgetCard.RESULT_OK);
        budgetCard.finish();
    }
}
