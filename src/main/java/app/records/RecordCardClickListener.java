/*
 * Routes every clickable control of a record card to one handler. Each listener instance is built
 * with a fixed action code, and onClick switches on it to toggle sections, clear or pick a payment
 * or account, open the calculator, date and time pickers or the custom keypad, and insert items.
 * All state it reads and writes lives on the shared RecordCard, mostly its working tempRecord and
 * its views, so the listener keeps nothing of its own beyond the card and the code. Codes 0 to 15
 * have their own branches, and any other value falls through to clearing the account.
 */
package app.records;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.discount.AccountItem;
import app.dashboard.DatePickerListener;
import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.R;
import androidx.appcompat.view.ContextThemeWrapper;
import app.payments.CardActionListener;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

public final class RecordCardClickListener implements View.OnClickListener {
    public final int action; // Action code for different onClick actions
    public final RecordCard card; // Reference to the parent record card

    public RecordCardClickListener(RecordCard card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    public void onClick(View v) {

        switch (action)
        {
            case 0:  // Toggles the payment section
                card.hasPayment = !card.hasPayment;
                card.updatePaymentView(card.hasPayment);
                break;
            case 1:  // Clears the selected payment
                // A fresh listener with code 0 replaces the previous payment info, and paymentId
                // is reset to 0 with it so the card and the record agree.
                card.paymentInfo = new CardActionListener(card, 0);
                card.tempRecord.paymentId = 0;
                card.paymentNameText.setText("");
                // The icon is looked up by resource name at run time rather than through R;
                // getIdentifier returns 0 when no drawable of that name exists.
                card.paymentIcon.setImageResource(card.getResources().getIdentifier("select_icon", "drawable", card.getPackageName()));
                card.paymentArrow.setVisibility(View.GONE);
                break;
            case 2:  // Opens the payments list to pick a payment
                Intent intent = new Intent(card, PaymentsActivity.class);
                intent.putExtra("open_for_selection", true);
                // The record's direction travels as an extra, and the picked payment comes back to
                // the card's activity result, identified there by request code 1237.
                intent.putExtra("payments_direction", card.tempRecord.direction);
                card.startActivityForResult(intent, 1237);
                break;
            case 3:  // Opens the calculator for the amount if the record has a single item
                // With two or more purchase items only the hint is shown. With one item the keypad
                // is hidden, the form is shown and the calculator opens on baseAmount at the
                // currency's minorUnits.
                if (card.tempRecord.purchaseItems.size() > 1) {
                    AppUtils.showMessageDialog(card, card.getString(R.string.items_amount_hint), null, null);
                }
                else {
                    card.keyboardView.setVisibility(View.GONE);
                    card.rootView.setVisibility(View.VISIBLE);
                    card.openCalculator(card.getString(R.string.amount), card.tempRecord.baseAmount, card.currencyInfo.minorUnits, 5, 0, true);
                }
                break;
            case 4:  // Opens the date picker
                // The picker starts on the card's calendar date, and DatePickerListener with code
                // 1 receives the chosen date.
                DatePickerDialog datePicker = new DatePickerDialog(card, new DatePickerListener(card, 1),
                        card.calendar.get(Calendar.YEAR), card.calendar.get(Calendar.MONTH), card.calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
                break;
            case 5:  // Opens the time picker; the listed countries get a 12-hour clock
                AppUtils.loadThemeResources();
                ContextThemeWrapper themedContext = new ContextThemeWrapper(card, AppUtils.themeDialogStyle);
                AppUtils.loadThemeResources();
                int timePickerTheme = AppUtils.themeStyleRes;
                RecordCardTimeListener timeListener = new RecordCardTimeListener(card);
                // The picker starts from the hours and minutes stored on tempRecord, while
                // RecordCardTimeListener writes the chosen time into card.calendar and refreshes
                // the time view.
                int hour = card.tempRecord.hours;
                int minute = card.tempRecord.minutes;
                // Only the first locale's country decides the clock; any country not listed, e.g.
                // DE, falls to the default branch and gets a 24-hour clock.
                String country = androidx.core.os.ConfigurationCompat.getLocales(card.getResources().getConfiguration()).get(0).getCountry();
                boolean is24Hour;
                switch (country) {
                    case "AU":
                    case "BD":
                    case "CA":
                    case "CO":
                    case "EG":
                    case "HN":
                    case "IE":
                    case "IN":
                    case "JO":
                    case "MX":
                    case "MY":
                    case "NI":
                    case "NZ":
                    case "PH":
                    case "PK":
                    case "SA":
                    case "SG":
                    case "SV":
                    case "US":
                        is24Hour = false;
                        break;
                    default:
                        is24Hour = true;
                        break;
                }
                TimePickerDialog timePicker = new TimePickerDialog(themedContext, timePickerTheme, timeListener, hour, minute, is24Hour);
                timePicker.show();
                break;
            case 6:  // Resets date and time to now
                // A new Calendar replaces the old one rather than resetting it, so any date or
                // time picked earlier is dropped; both views are then redrawn from it.
                card.calendar = Calendar.getInstance(TimeZone.getDefault());
                card.updateDateView();
                card.updateTimeView();
                Toast.makeText(card, R.string.updated, Toast.LENGTH_SHORT).show();
                break;
            case 7:  // Toggles the extras section
                card.hasExtras = !card.hasExtras;
                if (card.hasExtras) {
                    card.extrasLayout.setVisibility(View.VISIBLE);
                }
                else card.extrasLayout.setVisibility(View.GONE);
                // The section's visibility follows the new flag before the label's indicator is
                // updated through the shared setReceiptIndicator helper, as cases 12 and 14 also
                // do.
                RecordCard.setReceiptIndicator(card.notesLabel, card.extrasLayout, card.hasExtras);
                break;
            case 8:  // Shows an informational message
                AppUtils.showMessageDialog(card, card.getString(R.string.record_card_wallet_hint), null, null);
                break;
            case 9:  // Opens keyboard if record has a single item
                // With two or more items the hint is shown and the form kept visible with the
                // keypad hidden. With one item the custom keypad replaces the form, which becomes
                // INVISIBLE rather than GONE so it keeps its layout space, and the system soft
                // keyboard is hidden.
                if (card.tempRecord.purchaseItems.size() > 1) {
                    AppUtils.showMessageDialog(card, card.getString(R.string.items_amount_hint), null, null);
                    card.keyboardView.setVisibility(View.GONE);
                    card.rootView.setVisibility(View.VISIBLE);
                }
                else {
                    card.keyboardView.setVisibility(View.VISIBLE);
                    card.rootView.setVisibility(View.INVISIBLE);
                    AppUtils.hideKeyboard(card);
                }
                break;
            case 10: // Adds a new item at the top of the list
                PurchaseItem item = new PurchaseItem();
                // The new item copies recordId from the current first item, so the list must
                // already hold at least one item; on an empty list get(0) throws
                // IndexOutOfBoundsException.
                item.recordId = ((PurchaseItem) card.tempRecord.purchaseItems.get(0)).recordId;
                card.tempRecord.purchaseItems.add(0, item);
                // The insertion at index 0 is announced, then notifyDataSetChanged redraws every
                // row as well.
                card.itemsAdapter.notifyItemRangeInserted(0, 1);
                card.itemsAdapter.notifyDataSetChanged();
                break;
            case 11: // Opens the calculator for the account amount
                // The calculator title joins the account name and its currency code, e.g. Bonus
                // and EUR give "Bonus, EUR". The value edited is discountAmount at that currency's
                // minorUnits, not at the record's currency.
                card.openCalculator(card.discountInfo.name + ", " + card.discountInfo.getDiscountCurrency().code, card.tempRecord.discountAmount, card.discountInfo.getDiscountCurrency().minorUnits, 140, 0, false);
                break;
            case 12: // Toggles the rating section
                card.hasRating = !card.hasRating;
                // The clear icon follows the stored rating, not the new flag: it shows only for a
                // rating above 0.0, e.g. 3.5, and hides at 0.0.
                if (card.tempRecord.rating > 0.0F) {
                    card.ratingClearIcon.setVisibility(View.VISIBLE);
                }
                else card.ratingClearIcon.setVisibility(View.GONE);
                RecordCard.setReceiptIndicator(card.ratingLabel, card.ratingBar, card.hasRating);
            break;
            case 13: // Clears the rating
                // The bar is reset first and the icon hidden last, so if RecordCardRatingListener
                // is attached to this bar, the icon it reveals on the change is hidden again right
                // after.
                card.ratingBar.setRating(0.0F);
                card.tempRecord.rating = 0.0F;
                card.ratingClearIcon.setVisibility(View.GONE);
                break;
            case 14: // Toggles the receipt section
                card.hasReceipt = !card.hasReceipt;
                RecordCard.setReceiptIndicator(card.receiptLabel, card.receiptCheckBox, card.hasReceipt);
                break;
            case 15: // Toggles the discount section
                card.hasDiscount = !card.hasDiscount;
                card.updateDiscountView(card.hasDiscount);
                break;
            default: // Clears the selected account and its amount
                // Any action code not handled above lands here. A fresh AccountItem replaces the
                // selected account, discountId returns to 0 and discountAmount to BigDecimal.ZERO,
                // the amount text is hidden and the icon goes back to select_icon.
                card.discountInfo = new AccountItem(card);
                card.tempRecord.discountId = 0;
                card.tempRecord.discountAmount = BigDecimal.ZERO;
                card.discountText.setVisibility(View.GONE);
                card.discountNameText.setText("");
                card.discountIcon.setImageResource(card.getResources().getIdentifier("select_icon", "drawable", card.getPackageName()));
                card.discountArrow.setVisibility(View.GONE);
                break;
        }
    }
}
