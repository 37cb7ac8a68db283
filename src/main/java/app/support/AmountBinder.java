package app.support;

import android.view.View;
import android.widget.TextView;

import app.gallery.AppUtils;
import app.records.Record;
import app.ui.currency.Currency;
import app.ui.wallets.SelectionState;

import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The converter panel of RecordCard: keeps record.amount (in the wallet's currency, or in the
 * paired wallet's for a transfer) and record.amountInDollars in step with record.baseAmount and
 * the rates, which are units per US dollar. The base side shows the record's currency, its rate
 * and the dollar amount; the target side shows the wallet's currency, its rate and the amount in
 * it. A tap on a rate or on the target amount opens the calculator (requests 700, 500 and 777 of
 * RecordCard.onActivityResult).
 */
public final class AmountBinder {
    public final View container;
    public final Record record;
    public final SelectionState sourceWallet;
    public final SelectionState pairedWallet;
    public final Currency currency;
    public final TextView baseCodeView;
    public final TextView baseRateView;
    public final TextView baseAmountView;
    public final TextView targetCodeView;
    public final TextView targetRateView;
    public final TextView targetAmountView;

    public AmountBinder(RecordCard card, View container, Record record, SelectionState sourceWallet, SelectionState pairedWallet, Currency currency) {
        this.container = container;
        this.record = record;
        this.sourceWallet = sourceWallet;
        this.pairedWallet = pairedWallet;
        this.currency = currency;
        baseCodeView = container.findViewById(R.id.baseCurrencyCode);
        baseRateView = container.findViewById(R.id.baseCurrencyRate);
        baseAmountView = container.findViewById(R.id.baseCurrencyAmount);
        targetCodeView = container.findViewById(R.id.targetCurrencyCode);
        targetRateView = container.findViewById(R.id.targetCurrencyRate);
        targetAmountView = container.findViewById(R.id.targetCurrencyAmount);
        baseRateView.setOnClickListener(v -> card.openCalculator(currency.code, currency.rate, 7, isTransfer() ? 500 : 700, 0, false));
        targetRateView.setOnClickListener(v -> {
            if (!isTransfer()) card.openCalculator(sourceWallet.currencyCode, sourceWallet.currencyRate, 7, 500, 0, false);
        });
        targetAmountView.setOnClickListener(v -> card.openCalculator(target().currencyCode, record.amount, target().minorUnits, 777, 0, false));
        show();
    }

    public boolean isTransfer() {
        return "~".equals(record.direction) && pairedWallet != null;
    }

    // The wallet whose currency record.amount is in.
    public SelectionState target() {
        return isTransfer() ? pairedWallet : sourceWallet;
    }

    // Recomputes the dollar amount and the target amount from record.baseAmount and shows them.
    public void refresh() {
        SelectionState target = target();
        record.currencyRate = currency.rate;
        record.amountInDollars = currency.rate.signum() == 0 ? BigDecimal.ZERO
                : record.baseAmount.divide(currency.rate, 7, RoundingMode.DOWN);
        if (target.currencyId == currency.currencyId) {
            record.amount = record.baseAmount;
        } else {
            record.amount = record.amountInDollars.multiply(target.currencyRate).setScale(target.minorUnits, RoundingMode.HALF_UP);
        }
        show();
    }

    public void show() {
        SelectionState target = target();
        baseCodeView.setText(currency.code);
        baseRateView.setText(AppUtils.formatAmount(currency.rate, 7, false));
        baseAmountView.setText(AppUtils.formatAmount(record.amountInDollars, 2, true));
        targetCodeView.setText(target.currencyCode);
        targetRateView.setText(AppUtils.formatAmount(target.currencyRate, 7, false));
        targetAmountView.setText(AppUtils.formatAmount(record.amount, target.minorUnits, true));
    }

    // A new rate for the currency other than the source wallet's: the record's, or for a transfer
    // the paired wallet's.
    public void applyRate(BigDecimal rate) {
        if (isTransfer()) {
            pairedWallet.currencyRate = rate;
            if (pairedWallet.walletSettings != null) pairedWallet.walletSettings.rate = rate;
        } else {
            currency.rate = rate;
        }
        refresh();
    }

    // A new rate for the source wallet's currency, which is also the record's for a transfer.
    public void applyAmount(BigDecimal rate) {
        sourceWallet.currencyRate = rate;
        if (isTransfer()) currency.rate = rate;
        refresh();
    }
}
