package app.gallery;

import android.content.DialogInterface;

import gallery.ConfirmListener;

// The button of a dialog; kind picks what the button does with target (one kind per caller).
public final class PickerDismissAction implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public PickerDismissAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // AppUtils.showConfirmDialog: OK runs the confirmed action.
            case 1:
                ((ConfirmListener) target).onConfirm();
                return;
            // DiscountCard: OK resets the card's saved total to zero; saving the card stores it.
            case 12: {
                com.dortezo.oleg.wallets.discounts.DiscountCard card = (com.dortezo.oleg.wallets.discounts.DiscountCard) target;
                card.discount.totalSaved = java.math.BigDecimal.ZERO;
                card.updateDiscountAmountText();
                return;
            }
            // RecordCard's delete: the stored record goes, its wallet balances, payment and discount
            // totals are reversed, and the card returns RESULT_OK so the lists reload.
            case 10: {
                com.dortezo.oleg.wallets.Records.RecordCard card = (com.dortezo.oleg.wallets.Records.RecordCard) target;
                app.records.Record record = new app.records.Record().load(card, card.passedRecord.recordId);
                record.receivedAmount = record.baseAmount;
                record.feeAmount = record.netAmount = record.amount;
                record.fromWalletId = record.walletId;
                record.feeWalletId = record.pairedWalletId;
                record.delete2(card, record.recordId);
                record.applyBalanceChange(card, com.dortezo.oleg.wallets.R.string.delete_action);
                new app.payments.CardActionListener(card, record.paymentId).addAmount(record.paymentAmount.negate());
                app.discount.AccountItem discount = new app.discount.AccountItem(card);
                discount.discountId = record.discountId;
                discount.updateTotalSaved(record.discountAmount.negate());
                card.markDataChanged();
                card.setResult(android.app.Activity.RESULT_OK, new android.content.Intent());
                card.finish();
                return;
            }
            // Pie-chart options (FontSizeSettings), OK: the font size and the three switches are
            // stored under keys that end in the chart's suffix.
            case 3: {
                app.settings.FontSizeSettings settings = (app.settings.FontSizeSettings) target;
                String suffix = (String) settings.name;
                prefs.AppPreferences.putString(helpers.CategoryNames.keyFor("pie_chart_font_size", suffix), settings.fontSize);
                prefs.AppPreferences.putString(helpers.CategoryNames.keyFor("pie_chart_show_amount", suffix), Boolean.toString(((androidx.appcompat.widget.SwitchCompat) settings.primary).isChecked()));
                prefs.AppPreferences.putString(helpers.CategoryNames.keyFor("pie_chart_show_percentage", suffix), Boolean.toString(((androidx.appcompat.widget.SwitchCompat) settings.holder).isChecked()));
                prefs.AppPreferences.putString(helpers.CategoryNames.keyFor("pie_chart_enable_rotation", suffix), Boolean.toString(((androidx.appcompat.widget.SwitchCompat) settings.extra).isChecked()));
                // The chart that opened the options redraws with them.
                ((ConfirmListener) settings.owner).onConfirm();
                return;
            }
            // Database screen, import from a file confirmed: the user picks the file, which comes
            // back under REQUEST_IMPORT_DATABASE.
            case 8: {
                com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity activity = (com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity) target;
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, activity.REQUEST_IMPORT_DATABASE);
                return;
            }
            // Database screen, Dropbox disconnect confirmed.
            case 9:
                ((app.support.DropboxController) target).disconnect();
                return;
            // Dashboard date pane (FilterClickListener), neutral button of the day (4), month (6) or
            // year (7) picker: that part of the period is removed (-1).
            case 4:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, 0, 0, -1);
                return;
            case 6:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, 0, -1, 0);
                return;
            case 7:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, -1, 0, 0);
                return;
            // Dashboard filter pane, "remove filter": the saved filter is cleared.
            case 5:
                ((app.dashboard.DateFilterPanel) target).clearFilter();
                return;
            // The shopping list's cancel (11) only closes the dialog.
            default:
                return;
        }
    }
}
