/*
 * Runs as a coroutine state machine keyed on label. The first pass (label 0) does the database
 * work on whatever dispatcher launched it: it writes the fresh spent sum back onto the Budget in
 * the adapter's list and derives the bar values. It then hands the texts and numbers to
 * BudgetProgressCoroutine on the main dispatcher through withContext. A resumed pass (label 1)
 * only checks that main-thread step for failure.
 */
package app.budget.ui;

import app.filter.FilterData;
import app.gallery.AppUtils;
import app.support.AmountCalculator;
import app.ui.wallets.WalletBudgetAdapter;

import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Loads the spent amount of one budget row (the records of the budget's filter, in the budget's
 * currency), then shows it on the main thread with the progress bar and the percent of the
 * limit. A zero limit gives a full bar and "∞%" once anything is spent, an empty bar and "0%"
 * before.
 */
public final class BudgetLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the first pass, 1 once the main-thread step is queued; any other
     * value reaches the default branch and throws.
     */
    public int label;
    public final WalletBudgetAdapter adapter;
    public final int position;
    public final BudgetItemViewHolder holder;

    public BudgetLoader(WalletBudgetAdapter adapter, int position, BudgetItemViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance, so label starts again at 0.
        return new BudgetLoader(this.adapter, this.position, this.holder, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds the instance for this call and runs its first pass with Unit as the input.
        return ((BudgetLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                // position must still index budgetsArray when this runs off the main thread.
                Budget budget = (Budget) this.adapter.budgetsArray.get(this.position);
                FilterData filter = new FilterData();
                filter.setContext(this.adapter.context);
                filter.loadById(budget.filterId);
                // Stored on the Budget itself, so formatPercent below already sees the new sum.
                budget.amount = new AmountCalculator(filter.generateSql(), budget.currency).calculate();
                String spentText = this.adapter.context.getString(R.string.amount_with_suffix,
                        AppUtils.formatAmount(budget.amount, budget.currency.minorUnits, false), budget.currency.symbol);
                int max;
                int progress;
                // Hundredths of the limit, as on the budget card.
                if (budget.targetAmount.compareTo(BigDecimal.ZERO) == 0) {
                    // A zero limit cannot be scaled, so the bar uses a fixed scale of 10 that is
                    // either full or empty.
                    max = 10;
                    progress = budget.amount.compareTo(BigDecimal.ZERO) > 0 ? 10 : 0;
                } else {
                    // Scaling and casting truncate: a limit of 12.50 and a spend of 3.404 give max
                    // 1250 and progress 340.
                    max = (int) (budget.targetAmount.doubleValue() * 100);
                    progress = (int) (budget.amount.doubleValue() * 100);
                }
                // Set before suspending so that the resume lands in case 1 and not in the first
                // pass again.
                this.label = 1;
                Object result = BuildersKt.withContext(Dispatchers.getMain(),
                        new BudgetProgressCoroutine(this.holder, spentText, max, progress, budget.formatPercent(), null), this);
                // When withContext suspends, the marker goes back to the caller and invokeSuspend
                // is called again later with the result.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Rethrows a failure of the main-thread step; otherwise the work is done.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
