package app.records;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;

import app.categories.list.CategoryItem;
import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import currency.Currency;
import k0.S_2;

public final class CardActionHandler implements BudgetCurrencyListener {
    public final int mode;
    public final RecordCard card;

    public CardActionHandler(RecordCard card, int mode) {
        this.mode = mode;
        this.card = card;
    }

    @Override
    public void onAction(ActionEvent item) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(card, CategoriesActivity.class);
                final CategoryItem cat = (CategoryItem) item;
                cat.direction = card.record.direction;
                intent.putExtra("Category", cat);
                intent.putExtra("RequestCode", 333);
                intent.putExtra("PurchaseItemPosition", cat.position);
                card.startActivityForResult(intent, 333);
                break;
            default:
                Currency currency = (Currency) item;
                card.currencyInfo = currency;
                if ((card.record.currencyId = card.currencyInfo.id) != card.sourceWallet.currencyId && !card.record.direction.equals("~")) {
                    Cursor source = card.getContentResolver().query(DataProvider.currenciesUri, new String[] { "CurrRate" }, S_2.g("Currencies._id = ", card.record.currencyId), null, null);
                    while (source.moveToNext())
                        card.sourceWallet.rate = A.a_2.p(source, "CurrRate");
                    card.setupRateConverter(true);
                } else {
                    if (card.record.direction.equals("~")) {
                        if (card.pairedWallet.state != 0) {
                            if (card.pairedWallet.currencyId != card.record.currencyId && card.pairedWallet.currencyId != 0)
                                card.setupRateConverter(true);
                            else if (card.pairedWallet.currencyId == 0) {
                                Log.d("RecordCard", "clicked: " + card.pairedWallet.currencyId);
                                card.setupRateConverter(false);
                            }
                        } else
                            card.setupRateConverter(false);
                    } else
                        card.setupRateConverter(false);
                }

                if (!card.record.direction.equals("~")) {
                    card.itemsAdapter.refresh();
                    for (PurchaseItem pItem : card.record.purchaseItems) {
                        pItem.decimalPlaces = card.currencyInfo.decimalPlaces;
                        pItem.currencySymbol = card.currencyInfo.symbol;
                    }
                    card.itemsAdapter.refresh();
                } else {
                    card.record.purchaseItems.get(0).amount = card.record.baseAmount;
                }
                break;
        }
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
        switch (mode) {
        }
    }

    private void onRemove(CurrencyClearedEvent event) {
    }

    private void onPreview(CurrencyClearedEvent event) {
    }


}
