/*
 * Applies precomputed progress values to one BudgetItemViewHolder as a Kotlin suspend lambda, so a
 * caller can run the update inside a coroutine. The values are fixed at construction. create
 * copies them into a fresh instance for each continuation, and invoke starts it. invokeSuspend
 * then sets the texts and the bar in one pass, with no suspension point.
 */
package app.budget.ui;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class BudgetProgressCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BudgetItemViewHolder holder;
    public final int maxProgress;
    public final int progress;
    public final String additionalText;
    public final String percentText;

    public BudgetProgressCoroutine(BudgetItemViewHolder budgetItemViewHolder, String str, int i, int i2, String str2, Continuation continuation) {
        // Arity 2 matches the scope and continuation that Function2 receives.
        super(2, continuation);
        this.holder = budgetItemViewHolder;
        this.additionalText = str;
        this.maxProgress = i;
        this.progress = i2;
        this.percentText = str2;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new BudgetProgressCoroutine(this.holder, this.additionalText, this.maxProgress, this.progress, this.percentText, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The scope is only cast, never read; only the continuation matters.
        return ((BudgetProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried in the result before touching the views.
        ResultKt.throwOnFailure(obj);
        this.holder.additionalText.setText(this.additionalText);
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum. With an old maximum of 100, progress 150 would be cut to 100 before the
        // new maximum of 200 applied.
        this.holder.progressBar.setMax(this.maxProgress);
        this.holder.progressBar.setProgress(this.progress);
        this.holder.percentText.setText(this.percentText);
        return Unit.INSTANCE;
    }
}
