package app.ui.support;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.categories.list.CategoryItem;
import app.core.AlertDialogBuilder;
import app.categories.list.CategoryListAdapter;
import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;

import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrencyCard;
import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;

import gallery.ConfirmListener;

import java.math.BigDecimal;

/**
 * One callback type for many owners; kind picks what owner is and what the callback does. As the
 * result callback of a screen's launcher (kinds 10, 11, 14 to 17) it acts only on RESULT_OK (-1):
 * a list screen reloads its list and reports the change to its own caller, a card takes the
 * calculator's rate or rebuilds its currency spinner after the currencies screen. As the item
 * callback of the replacement-category list (kind 19) it keeps the ticked category's id in the
 * categories adapter, -1 when none is ticked.
 */
public final class PeriodPickerCallback implements ActivityResultCallback, BudgetCurrencyListener, ConfirmListener, T2.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final Object owner;

    public PeriodPickerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() != -1) {
            return;
        }
        switch (this.kind) {
            case 10: {
                CurrenciesActivity activity = (CurrenciesActivity) this.owner;
                activity.loadCurrencies();
                activity.setResult(-1);
                return;
            }
            case 11: {
                // The rate typed in the calculator, shown until the card is saved.
                Intent data = result.getData();
                CurrencyCard card = (CurrencyCard) this.owner;
                if (data != null) {
                    card.currency.rate = (BigDecimal) data.getSerializableExtra("AmountValue");
                    card.updateRateViews();
                }
                return;
            }
            case 14:
                ((PaymentsCard) this.owner).showCurrencyDialog();
                return;
            case 15: {
                BudgetsActivity activity = (BudgetsActivity) this.owner;
                activity.loadBudgets();
                activity.setResult(-1);
                return;
            }
            case 16:
                ((DiscountCard) this.owner).setupCurrencySpinner();
                return;
            case 17: {
                DiscountsActivity activity = (DiscountsActivity) this.owner;
                activity.loadDiscounts();
                activity.setResult(-1);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onItemClick(ActionEvent item) {
        switch (this.kind) {
            case 19:
                ((CategoryListAdapter) this.owner).focusedPosition = ((CategoryItem) item).selected ? item.getId() : -1;
                return;
            default:
                return;
        }
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        switch (this.kind) {
            // MainActivity's consent information is up to date: ads start once they may be
            // requested.
            case 4: {
                com.dortezo.oleg.wallets.MainActivity activity = (com.dortezo.oleg.wallets.MainActivity) this.owner;
                if (activity.adManager.a()) {
                    activity.initializeAds();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onConfirm() {
        switch (this.kind) {
            // FilterCard's remove, confirmed: the filter goes and the card closes with RESULT_OK.
            case 13: {
                FilterCard card = (FilterCard) this.owner;
                new AlertDialogBuilder((Object) card, card.filter.id).deleteFilter();
                card.setResult(Activity.RESULT_OK);
                card.finish();
                return;
            }
            // A pie chart card's options, saved: the chart redraws at its top level with them.
            case 12:
                ((app.dashboard.PieChartHolder) this.owner).reset();
                return;
            default:
                return;
        }
    }
}
