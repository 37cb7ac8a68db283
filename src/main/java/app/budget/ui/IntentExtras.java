package app.budget.ui;

import android.content.Intent;

/**
 * Typed reads of intent extras on Android 13 and later.
 */
public final class IntentExtras {

    // The Budget that BudgetsActivity passes to BudgetCard under "budget".
    public static Budget getBudget(Intent intent) {
        return intent.getSerializableExtra("budget", Budget.class);
    }
}
