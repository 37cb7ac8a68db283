package T;

import android.content.Intent;

import app.budget.ui.Budget;

/**
 * Typed reads of intent extras on Android 13 and later.
 */
public final class IntentExtras {

    // The Budget that BudgetsActivity passes to BudgetCard under "budget".
    public static Budget getBudget(Intent intent) {
        return intent.getSerializableExtra("budget", Budget.class);
    }
}
