/*
 * Handles clicks on a WalletCard screen; one class serves several kinds of view, picked by the
 * mode given at construction. Mode 0 opens the Calculator for the balance, maximum balance or
 * exchange rate, depending on which view was tapped. Mode 1 builds the icon picker, mode 2 keeps
 * the base and obsolete checkboxes consistent, and any other mode opens the currencies list.
 * Calculator values return to the card under request codes 5, 8 and 500.
 */
package app.ui.wallets;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import app.core.AlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;
import app.ui.currency.Currency;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Wallets.WalletCard;

public final class WalletCardClickListener implements View.OnClickListener {

    public final int mode;

    public final WalletCard card;

    public WalletCardClickListener(WalletCard walletCard, int i4) {
        this.mode = i4;
        this.card = walletCard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WalletCard walletCard = this.card;
                // Every calculator request carries the currency's minorUnits; the view id then
                // decides which value is edited and which request code returns it.
                Intent intent = new Intent(walletCard, (Class<?>) Calculator.class);
                Currency currency = walletCard.currencyState;
                intent.putExtra("MinorUnits", currency.minorUnits);
                // The maximum-balance views start from maxAmount, allow negative values and return
                // under request code 8.
                if (view.getId() == R.id.MaxAmount || view.getId() == R.id.MaxAmountLabel) {
                    intent.putExtra("AmountValue", walletCard.walletData.maxAmount);
                    intent.putExtra("Header", walletCard.getResources().getString(R.string.app_wallet_max_balance) + ", " + walletCard.currencyState.code);
                    intent.putExtra("NegativeAllowed", true);
                    walletCard.startActivityForResult(intent, 8);
                    break;
                } else {
                    // A tap on any view outside the three handled groups builds the intent but
                    // starts nothing.
                    if (view.getId() != R.id.Amount && view.getId() != R.id.WalletPosition) {
                        if (view.getId() == R.id.wallet_rate || view.getId() == R.id.PairedLabel || view.getId() == R.id.wallet_currency_label) {
                            // Rate editing passes ExchangeRateDecimalPlaces 7 and no
                            // NegativeAllowed extra, and returns under request code 500.
                            intent.putExtra("AmountValue", currency.rate);
                            intent.putExtra("MinorUnits", currency.minorUnits);
                            intent.putExtra("ExchangeRateDecimalPlaces", 7);
                            intent.putExtra("Header", walletCard.getResources().getString(R.string.app_wallet_exchange_rate) + " ... " + walletCard.currencyState.code);
                            walletCard.startActivityForResult(intent, 500);
                            break;
                        }
                    } else {
                        // The balance and position views both edit the current amount, with
                        // negatives allowed, under request code 5.
                        intent.putExtra("AmountValue", walletCard.walletData.amount);
                        intent.putExtra("NegativeAllowed", true);
                        intent.putExtra("Header", walletCard.getResources().getString(R.string.app_balance) + ", " + walletCard.currencyState.code);
                        walletCard.startActivityForResult(intent, 5);
                        break;
                    }
                }
                break;
            case 1:
                WalletCard walletCard2 = this.card;
                // Stores a new nd, built from the card, its icon view and its wallet data, in
                // iconPicker; this listener does nothing else.
                walletCard2.iconPicker = new nd(walletCard2, walletCard2.iconView, walletCard2.walletData);
                break;
            case 2:
                // Mode 2 serves both checkboxes: the obsolete box is recognized by its id, and any
                // other view is treated as the base box.
                WalletCard walletCard3 = this.card;
                // Ticking obsolete while the base box is ticked is undone with a warning, and
                // ticking it otherwise only shows a notice; unticking does nothing.
                if (view.getId() == R.id.obsolete_check) {
                    if (walletCard3.obsoleteCheck.isChecked()) {
                        if (walletCard3.baseCheck.isChecked()) {
                            Toast.makeText(walletCard3, R.string.app_base_wallet_not_obsolete, 1).show();
                            walletCard3.obsoleteCheck.setChecked(false);
                            break;
                        } else {
                            Toast.makeText(walletCard3, R.string.app_wallet_not_base, 1).show();
                            break;
                        }
                    }
                } else if (walletCard3.obsoleteCheck.isChecked()) {
                    // For the base box the checks run in order: an obsolete wallet cannot be
                    // ticked, a wallet already stored as base is forced back to ticked, and a new
                    // tick asks for confirmation in a dialog whose message includes
                    // storedWallet.name.
                    Toast.makeText(walletCard3, R.string.app_obsolete_wallet_not_base, 1).show();
                    walletCard3.baseCheck.setChecked(false);
                    break;
                } else if (walletCard3.walletData.isBase) {
                    Toast.makeText(walletCard3, R.string.app_wallets_base_already, 1).show();
                    walletCard3.baseCheck.setChecked(true);
                    break;
                } else if (walletCard3.baseCheck.isChecked()) {
                    String string = walletCard3.getResources().getString(R.string.app_base_wallet_previous_name, walletCard3.storedWallet.name);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(walletCard3);
                    alertDialogBuilder.setMessage(string);
                    // OK keeps the box ticked and Cancel unticks it, through
                    // WalletCardDialogListener modes 0 and 1.
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new WalletCardDialogListener(walletCard3, 0));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new WalletCardDialogListener(walletCard3, 1));
                    alertDialogBuilder.show();
                    break;
                }
                break;
            default:
                WalletCard walletCard4 = this.card;
                // Opens CurrenciesActivity through the card's imagePickerLauncher rather than
                // startActivityForResult.
                walletCard4.imagePickerLauncher.launch(new Intent(walletCard4, (Class<?>) CurrenciesActivity.class));
                break;
        }
    }
}
