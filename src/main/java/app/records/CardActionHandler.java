/*
 * Handles an item picked for a RecordCard, with mode choosing what the item means. Mode 0 treats
 * it as a category and opens CategoriesActivity for result 333. Any other mode treats it as a
 * currency: it stores the currency on the card, reads its rate when it differs from the source
 * wallet's currency, calls setupRateConverter with true or false, and copies the currency's minor
 * units and symbol into the purchase items. Clearing events are ignored in every mode, since that
 * switch has no cases.
 */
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
import app.ui.currency.Currency;
import sql.SelectionBuilder;

import java.util.ArrayList;

public final class CardActionHandler implements BudgetCurrencyListener {
    public final int mode;
    public final RecordCard card;

    public CardActionHandler(RecordCard card, int mode) {
        this.mode = mode;
        this.card = card;
    }

    @Override
    public void onItemClick(ActionEvent item) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(card, CategoriesActivity.class);
                final CategoryItem cat = (CategoryItem) item;
                // The category takes the record's current direction before it is sent, so the
                // extra carries the record's direction, not the list item's.
                cat.direction = card.tempRecord.direction;
                intent.putExtra("Category", cat);
                // The same code 333 travels both as an extra and as the request code passed to
                // startActivityForResult.
                intent.putExtra("RequestCode", 333);
                intent.putExtra("PurchaseItemPosition", cat.position);
                card.startActivityForResult(intent, 333);
                break;
            default:
                Currency currency = (Currency) item;
                card.currencyInfo = currency;
                // The assignment copies the picked id into tempRecord.currencyId before the
                // comparison, so it happens for every direction. Example: the source wallet has
                // currency 1 and the direction is not "~". Picking 2 gives a rate lookup and
                // setupRateConverter(true). Picking 1 falls to the else branch.
                if ((card.tempRecord.currencyId = card.currencyInfo.currencyId) != card.sourceWallet.currencyId && !card.tempRecord.direction.equals("~")) {
                    Cursor source = card.getContentResolver().query(DataProvider.currenciesUri, new String[] { "CurrRate" }, SelectionBuilder.concat("Currencies._id = ", card.tempRecord.currencyId), null, null);
                    // If several rows match, the last rate read wins. If none match,
                    // currencyInfo.rate keeps the value it came with.
                    while (source.moveToNext())
                        card.currencyInfo.rate = helpers.CategoryNames.readDecimal(source, "CurrRate");
                    source.close();
                    card.setupRateConverter(true);
                } else {
                    if (card.tempRecord.direction.equals("~")) {
                        // For "~", the converter gets true only when the paired wallet's walletId
                        // is non-zero and its currency is non-zero and differs from the record's.
                        // It gets false when walletId is 0 or the paired currency is 0. When the
                        // paired currency equals the record's, setupRateConverter is not called at
                        // all.
                        if (card.pairedWallet.walletId != 0) {
                            if (card.pairedWallet.currencyId != card.tempRecord.currencyId && card.pairedWallet.currencyId != 0)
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

                // For "~" no symbols change; only the first purchase item takes the record's
                // baseAmount, so the list must hold at least one item.
                if (!card.tempRecord.direction.equals("~")) {
                    card.itemsAdapter.notifyDataSetChanged();
                    for (PurchaseItem pItem : (ArrayList<PurchaseItem>) card.tempRecord.purchaseItems) {
                        pItem.decimalPlaces = card.currencyInfo.minorUnits;
                        pItem.currencySymbol = card.currencyInfo.symbol;
                    }
                    card.itemsAdapter.notifyDataSetChanged();
                } else {
                    ((PurchaseItem) card.tempRecord.purchaseItems.get(0)).amount = card.tempRecord.baseAmount;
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
