/*
 * Handles clicks on the discount card screen; the action code given at construction picks the
 * behaviour. Code 0 opens the calculator for either the saved amount or the currency exchange
 * rate, chosen by the clicked view's id. The two cases use different request codes, so the card
 * can tell their results apart. Code 1 builds the icon picker and code 2 asks for confirmation
 * before unsetting the saved amount. Any other code opens the currency list through the card's
 * result launcher.
 */
package app.discount;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.PickerDismissAction;
import app.ui.listeners.DialogClickListener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AlertDialog;

public final class DiscountCardClickListener implements View.OnClickListener {
    public final DiscountCard card;
    /**
     * Only 0, 1 and 2 have their own branches; every other value takes the default branch.
     */
    public final int action;

    public DiscountCardClickListener(DiscountCard card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        DiscountCard card = this.card;
        switch (action) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(view, "view");
                    // The card is the Context and the caller, so results return to it.
                    Intent intent = new Intent(card, Calculator.class);
                    AccountItem discount = card.discount;
                    if (discount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("discount");
                        throw null;
                    }
                    // Added for both calculator cases; the rate branch puts the same value again.
                    intent.putExtra("MinorUnits", discount.getDiscountCurrency().minorUnits);
                    // neither of the saved amount views
                    if (view.getId() != R.id.discountAmountCaption && view.getId() != R.id.discountAmount) {
                        // exchange rate views
                        if (view.getId() == R.id.discountCurrencyRateCaption || view.getId() == R.id.discountCurrencyRateText) {
                            AccountItem rateDiscount = card.discount;
                            if (rateDiscount == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("discount");
                                throw null;
                            }
                            intent.putExtra("AmountValue", rateDiscount.getDiscountCurrency().rate);
                            AccountItem unitsDiscount = card.discount;
                            if (unitsDiscount == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("discount");
                                throw null;
                            }
                            intent.putExtra("MinorUnits", unitsDiscount.getDiscountCurrency().minorUnits);
                            // Rates are edited with 7 decimal places, more than the currency's
                            // minor units allow.
                            intent.putExtra("ExchangeRateDecimalPlaces", 7);
                            // The header reads as the localized "exchange rate" label, then " ...
                            // ", then the currency code.
                            StringBuilder header = new StringBuilder().append(card.getResources().getString(R.string.currency_exchange_rate))
                                    .append(" ... ");
                            AccountItem headerDiscount = card.discount;
                            if (headerDiscount == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("discount");
                                throw null;
                            }
                            intent.putExtra("Header", header.append(headerDiscount.getDiscountCurrency().code).toString());
                            // Request code 500 marks a rate result.
                            card.startActivityForResult(intent, 500);
                        }
                    } else {
                        AccountItem savedDiscount = card.discount;
                        if (savedDiscount == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("discount");
                            throw null;
                        }
                        // The BigDecimal is passed as a Serializable extra.
                        intent.putExtra("AmountValue", savedDiscount.totalSaved);
                        // A saved amount cannot be negative in the calculator.
                        intent.putExtra("NegativeAllowed", false);
                        StringBuilder header = new StringBuilder().append(card.getResources().getString(R.string.discount_saved_amount))
                                .append(", ");
                        AccountItem headerDiscount = card.discount;
                        if (headerDiscount == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("discount");
                            throw null;
                        }
                        intent.putExtra("Header", header.append(headerDiscount.getDiscountCurrency().code).toString());
                        // Request code 5 marks a saved-amount result.
                        card.startActivityForResult(intent, 5);
                    }
                    return;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(card, "this$0");
                    // Both the icon view and the discount must be set on the card, or this throws
                    // before the picker is built.
                    ImageView iconView = card.discountIcon;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("discountIcon");
                        throw null;
                    }
                    AccountItem discount = card.discount;
                    if (discount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("discount");
                        throw null;
                    }
                    // The picker is kept on the card in alertDialogIconPicker.
                    card.alertDialogIconPicker = new nd(card, iconView, discount);
                    return;
                }
            case 2:
                {
                    // OK hands the card to PickerDismissAction with code 12; Cancel uses
                    // DialogClickListener with code 28.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(card);
                    dialogBuilder.setMessage(R.string.unset_saved_amount);
                    dialogBuilder.setPositiveButton(android.R.string.ok, new PickerDismissAction(card, 12));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogClickListener(28));
                    dialogBuilder.show();
                    return;
                }
            default:
                {
                    // The currency list is started through the card's activityResultLauncher, so
                    // its result goes to that launcher's callback.
                    Intent intent = new Intent(card, CurrenciesActivity.class);
                    card.activityResultLauncher.launch(intent);
                    return;
                }
        }
    }
}
