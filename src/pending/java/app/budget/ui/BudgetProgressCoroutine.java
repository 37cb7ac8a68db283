package app.budget.ui;

import C4.p_2;

import K4.s_2;

import app.support.f_2;

import u4.d_2;

import r4.g_2;

public final class BudgetProgressCoroutine extends w4.g_2 implements p_2 {
    public final BudgetItemViewHolder holder;
    public final int maxProgress;
    public final int progress;
    public final String additionalText;
    public final String percentText;

    public BudgetProgressCoroutine(BudgetItemViewHolder budgetItemViewHolder, String str, int i, int i2, String str2, d_2 continuation) {
        super(2, continuation);
        this.holder = budgetItemViewHolder;
        this.additionalText = str;
        this.maxProgress = i;
        this.progress = i2;
        this.percentText = str2;
    }

    @Override
    public d_2 a(Object obj, d_2 continuation) {
        return new BudgetProgressCoroutine(this.holder, this.additionalText, this.maxProgress, this.progress, this.percentText, continuation);
    }

    @Override
    public Object f(Object obj, Object obj2) {
        return ((BudgetProgressCoroutine) a((s_2) obj, (d_2) obj2)).j(g_2.a);
    }

    @Override
    public final Object j(Object obj) {
        f_2.z(obj);
        this.holder.additionalText.setText(this.additionalText);
        this.holder.progressBar.setMax(this.maxProgress);
        this.holder.progressBar.setProgress(this.progress);
        this.holder.percentText.setText(this.percentText);
        return g_2.a;
    }
}
