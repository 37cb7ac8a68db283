package app.payments;

import android.content.Intent;

import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import app.records.Record;
import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

/**
 * Item listener of PaymentsCard; kind picks the list. 0: a tapped record of the payment opens in
 * RecordCard for editing (request 800 reloads the list and the paid amount). 1: the currency
 * picked in the spinner becomes the payment's currency and the amounts are shown in it.
 */
public final class PaymentSelectionListener implements BudgetCurrencyListener {
    public final PaymentsCard card;
    public final int kind;

    public PaymentSelectionListener(PaymentsCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ActionEvent item) {
        PaymentsCard card = this.card;
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(card, RecordCard.class);
                Record record = new Record().load(card, item.getId());
                record.type = R.string.action_add_payment;
                intent.putExtra("PassedRecord", record);
                card.startActivityForResult(intent, 800);
                return;
            }
            default:
                card.currencyHelper = (Currency) item;
                card.payment.currencyId = item.getId();
                card.refreshAmounts();
                return;
        }
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
    }
}
