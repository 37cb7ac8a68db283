/*
 * Runs an activity that edits one money record, either a new one or one passed in, and saves it
 * through the app's content provider. onCreate builds tempRecord from the "PassedRecord" extra, or
 * from the base wallet for a new record, then loads wallet, currency, discount and payment helpers
 * and binds every view and listener. Results from the calculator, category and payment screens
 * return through onActivityResult and change tempRecord and the shared helper objects. saveRecord
 * validates the record, calls readInputFields, adjusts wallet, payment and discount balances, and
 * inserts the record row, its tag links and its purchase items. passedRecord keeps the opened
 * values for the no-changes check and for reversing the old payment and discount totals.
 */
package com.dortezo.oleg.wallets.Records;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.OneTimeWorkRequest.Builder;

import androidx.work.WorkManager;

import app.callbacks.CategoriesContext;
import app.core.AlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;

import app.dashboard.ClickActionListener;

import app.discount.AccountItem;

import app.gallery.AppUtils;
import app.gallery.PickerDismissAction;

import app.payments.CardActionListener;

import app.records.FabTouchListener;
import app.records.LayoutChangeListener;
import app.records.PurchaseItem;
import app.records.Record;
import app.records.RecordItemAdapter;
import app.records.RecordCardClickListener;
import app.records.RecordCardTouchListener;
import app.records.RecordCardDialogListener;
import app.records.RecordCardRatingListener;
import app.records.RecordCardSpinnerListener;
import app.records.RecordCardKeypadListener;
import app.records.CardActionHandler;
import app.records.AdLoadCallback;
import app.records.RecordCardResultListener;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.support.AmountBinder;

import app.categories.list.SwipeCallback;

import app.settings.FontSizeSettings;

import app.ui.currency.Currency;
import app.ui.currency.CurrencySpinnerBinder;

import app.ui.listeners.DialogClickListener;

import app.ui.support.ListActionRunnable;

import app.ui.wallets.SelectionState;
import app.ui.wallets.WalletAdapter;

import interstitial.FullScreenAd;

import adrequest.AdRequestData;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Databases.DatabaseUploadWorker;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import androidx.appcompat.app.AppCompatActivity;


import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import androidx.appcompat.view.ContextThemeWrapper;

import prefs.PreferenceNames;

/**
 * Nearly all state is in public fields, and the activity passes itself with an integer argument to
 * many listener and helper constructors.
 */
public class RecordCard extends AppCompatActivity {

    public static final int DEFAULT_REQUEST;
    /**
     * The spinner of the record's own wallet, filled in onCreate from the non-obsolete wallets
     * plus the record's current wallet.
     */
    public Spinner walletSpinner;
    public TextView pairedWalletLabel;
    /**
     * Shown only for the "~" direction, where it lists the destination wallets; saveRecord refuses
     * a transfer when this spinner has no adapter or no items.
     */
    public Spinner pairedWalletSpinner;
    /**
     * The record's wallet, loaded in onCreate from tempRecord.walletId; its currencyRate is
     * replaced by rate results and read by the conversion math.
     */
    public SelectionState sourceWallet;
    /**
     * Assigned only when the direction is "~", so it stays null for other records, and every use
     * here sits behind a direction check.
     */
    public SelectionState pairedWallet;
    /**
     * Holds the base wallet, whose walletId and currencyId seed a brand-new record.
     */
    public SelectionState walletLoader;
    /**
     * Replaced by a freshly loaded helper in several places (onCreate, refreshPayment, the payment
     * picker result), so it always points at the most recently chosen payment card.
     */
    public CardActionListener paymentInfo;
    public AccountItem discountInfo;
    /**
     * paymentId and discountId capture the card ids the record had when opened; saveRecord uses
     * them to reverse the old totals even after the user picks another card.
     */
    public int paymentId;
    public int discountId;
    /**
     * The record's currency; result handlers and recalculateRate write its rate, and saveRecord
     * stores that rate through updateRate.
     */
    public Currency currencyInfo;
    /**
     * Captured in onPrepareOptionsMenu; saveRecord dereferences it to disable the save item, so
     * the menu must be prepared before a save.
     */
    public Menu optionsMenu;
    /**
     * paymentTotal and discountTotal hold what the opened record had put on its payment and
     * discount cards, and are zero otherwise; saveRecord negates them before adding the new
     * amounts.
     */
    public BigDecimal paymentTotal;
    public BigDecimal discountTotal;
    public KeyboardView keyboardView;
    /**
     * Set by onUserInteraction; setupRateConverter refreshes the converter only once this is true.
     */
    public boolean userInteracted;
    /**
     * True only when no "PassedRecord" extra arrived; it decides whether saving closes the whole
     * task or returns RESULT_OK.
     */
    public boolean isNewRecord;
    /**
     * The record as received, read only for comparison and old totals; all edits go to tempRecord.
     */
    public Record passedRecord;
    public Record tempRecord;
    public ImageView walletHintIcon;
    public RelativeLayout headerLayout;
    public TextView amountText;
    public TextView directionText;
    public ImageView categoryIcon;
    public TextView dateText;
    public TextView timeText;
    public TextView discountText;
    public TextView discountLabel;
    public FullScreenAd adListener;
    public TextView discountNameText;
    public ImageView discountIcon;
    public ImageView discountArrow;
    public TextView paymentLabel;
    public TextView ratingLabel;
    public TextView receiptLabel;
    public TextView paymentNameText;
    public ImageView paymentIcon;
    public ImageView paymentArrow;
    public RatingBar ratingBar;
    public ImageView ratingClearIcon;
    public CheckBox receiptCheckBox;
    public TextView notesLabel;
    public ConstraintLayout extrasLayout;
    /**
     * hasExtras is true when any of the discount, payment, rating or receipt flags below is set at
     * creation, and it drives the visibility of the extras section.
     */
    public boolean hasExtras;
    /**
     * Built lazily by setupRateConverter, first from updateTotal if still null; the rate result
     * handlers expect it to exist.
     */
    public AmountBinder rateConverter;
    public View amountLayout;
    public RecordItemAdapter itemsAdapter;
    public ChipGroup tagGroup;
    public AutoCompleteTextView categoryField;
    public Button addTagButton;
    public EditText notesField;
    public Spinner currencySpinner;
    public CurrencySpinnerBinder currencyPicker;
    /**
     * Chip list handed to FontSizeSettings together with tempRecord.tags, which saveRecord later
     * writes as tag links.
     */
    public final ArrayList tags;
    public boolean hasDiscount;
    public boolean hasPayment;
    public boolean hasRating;
    public boolean hasReceipt;
    /**
     * Carries the record's date and time; the date and time views read it and copy the fields back
     * into tempRecord.
     */
    public Calendar calendar;
    /**
     * Stores the paired wallet's currency id for transfers and stays 0 for other directions.
     */
    public int pairedCurrencyId;
    public View rootView;
    /**
     * First holds a resource identifier, then the pixel size looked up from it, in onResume.
     */
    public int statusBarHeight;
    public int selectedIndex;
    public int lastIndex;
    /**
     * Handles keys of the on-screen numeric keypad; created once in the constructor and attached
     * in onCreate.
     */
    public final RecordCardKeypadListener keyboardListener;

    /**
     * Only plain defaults are set here; views and records stay null until onCreate runs.
     */
    public RecordCard() {
        this.tags = new ArrayList();
        this.hasDiscount = false;
        this.hasPayment = false;
        this.hasRating = false;
        this.hasReceipt = false;
        this.hasExtras = false;
        // Starts at the current moment; onCreate overwrites its date and time fields from the
        // record.
        this.calendar = Calendar.getInstance(TimeZone.getDefault());
        this.pairedCurrencyId = 0;
        this.rootView = null;
        this.statusBarHeight = 0;
        this.selectedIndex = 0;
        this.lastIndex = 0;
        this.keyboardListener = new RecordCardKeypadListener(this);
        // Zero totals mean that saving a new record reverses nothing on any payment or discount
        // card.
        this.paymentTotal = BigDecimal.ZERO;
        this.discountTotal = BigDecimal.ZERO;
    }

    static {
        DEFAULT_REQUEST = 0;
    }

    /**
     * Toggles a row label between a check icon and a dash icon and shows or hides its companion
     * view; onCreate uses it for the rating bar and the receipt checkbox.
     */
    public static void setReceiptIndicator(TextView view, View view2, boolean z) {
        if (z) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp, 0, 0, 0);
            view2.setVisibility(View.VISIBLE);
            return;
        }
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_black_24dp, 0, 0, 0);
        view2.setVisibility(View.GONE);
    }

    /**
     * Runs all validations before touching any data, so a rejected save only shows a message and
     * changes nothing. After that the order matters: read fields, store rates, apply balances,
     * update cards, write rows, then finish.
     */
    public final void saveRecord() {
        // A zero amount passes only when the record currency equals the wallet currency; with
        // different currencies the save is refused.
        if (this.tempRecord.amount.compareTo(BigDecimal.ZERO) == 0 && this.tempRecord.currencyId != this.sourceWallet.currencyId) {
            AppUtils.showMessageDialog(this, getString(R.string.currency_picker_error_amount_is_zero), null, null);
            return;
        }
        // A transfer needs at least one destination wallet in the paired spinner.
        if (this.tempRecord.direction.equals("~") && (this.pairedWalletSpinner.getAdapter() == null || this.pairedWalletSpinner.getAdapter().getCount() == 0)) {
            AppUtils.showMessageDialog(this, getString(R.string.wallet_empty_message), null, null);
            return;
        }

        // A zero item is refused when there are several items or the record is a transfer, so a
        // single zero item on an ordinary record passes. Non-transfer items must also have a
        // category name and a non-zero category id.
        for (PurchaseItem i : (ArrayList<PurchaseItem>) tempRecord.purchaseItems) {
            if (i.amount.compareTo(BigDecimal.ZERO) == 0 && (tempRecord.purchaseItems.size() > 1 || tempRecord.direction.equals("~"))) {
                AppUtils.showMessageDialog(this, getString(R.string.error_empty_expense_or_revenue_item), null, null);
                return;
            }
            if (!tempRecord.direction.equals("~") && (i.categoryName == null || i.categoryName.equals("") || i.categoryId == 0)) {
                AppUtils.showMessageDialog(this, getString(R.string.error_empty_category), null, null);
                return;
            }
        }

        // Once a discount card is selected, the record must carry a non-zero discount amount.
        if (this.discountInfo.discountId > 0 && this.tempRecord.discountAmount.compareTo(BigDecimal.ZERO) == 0) {
            AppUtils.showMessageDialog(this, getString(R.string.discount_card_have_to_set_amount), null, null);
            return;
        }
        // Disabling the save item means the menu cannot start a second save while this one
        // finishes the activity.
        this.optionsMenu.findItem(R.id.action_save_rec).setEnabled(false);
        AppUtils.hideKeyboard(this);
        // A save-as-copy record loses its id here, so it is inserted as a new row instead of
        // replacing the source record.
        if (this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            this.tempRecord.recordId = null;
        }
        Log.d("RecordCard", "saveRecord: ");
        // Text fields and derived item amounts must be read before the equality check; otherwise
        // the comparison would miss edits that are only on screen.
        this.readInputFields();
        // Only existing records can be "unchanged"; with an equal copy the screen closes with a
        // toast and writes nothing.
        if (this.tempRecord.recordId != null && this.passedRecord.equals(this.tempRecord)) {
            Toast.makeText(this, R.string.no_changes_to_be_saved_message, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // With a foreign-currency record, the wallet rate and the record-currency rate currently
        // held are both stored through updateRate.
        if (this.sourceWallet.currencyId != this.tempRecord.currencyId) {
            this.currencyInfo.updateRate(this.sourceWallet.currencyId, this.sourceWallet.currencyRate);
            this.currencyInfo.updateRate(this.currencyInfo.currencyId, this.currencyInfo.rate);
        }
        // A transfer between wallets of different currencies also stores the paired wallet's rate.
        if (this.tempRecord.direction.equals("~") && this.sourceWallet.currencyId != this.pairedWallet.walletSettings.currencyId) {
            this.currencyInfo.updateRate(this.sourceWallet.currencyId, this.sourceWallet.currencyRate);
            this.currencyInfo.updateRate(this.pairedWallet.walletSettings.currencyId, this.pairedWallet.walletSettings.rate);
        }
        // Wallet balances are adjusted by Record.applyBalanceChange, which receives the record
        // type.
        this.tempRecord.applyBalanceChange(this, this.tempRecord.type);
        // For this type the opened payment card first gets its old total subtracted, and then
        // refreshPayment adds the new amount to the current card. Example: the same card with old
        // 30 and new 50 gets -30 then +50, so +20 net.
        if (this.tempRecord.type == R.string.action_add_payment) {
            (this.paymentInfo = new CardActionListener(this, this.paymentId)).load();
            this.paymentInfo.addAmount(this.paymentTotal.negate());
            this.refreshPayment();
        }
        // New records and copies have nothing to reverse, so the current payment card only
        // receives the new amount.
        if (this.tempRecord.type == R.string.action_add_expense_rec || this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            this.refreshPayment();
        }
        // Same reversal for discounts: the card with the opened discountId loses discountTotal,
        // and the current discount card gains the new discount amount. Example: old 5 and new 8 on
        // one card gives +3.
        if (this.tempRecord.type == R.string.action_add_payment) {
            final AccountItem previousDiscount = new AccountItem(this);
            previousDiscount.discountId = this.discountId;
            previousDiscount.updateTotalSaved(this.discountTotal.negate());
            this.discountInfo.updateTotalSaved(this.tempRecord.discountAmount);
        }
        if (this.tempRecord.type == R.string.action_add_expense_rec || this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            this.discountInfo.updateTotalSaved(this.tempRecord.discountAmount);
        }

        // Builds one Records row; amounts go in as doubles taken from the BigDecimal values.
        final Record record = this.tempRecord;
        final ContentResolver contentResolver = this.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put("Amount", Double.valueOf(record.baseAmount.doubleValue()));
        values.put("RecordDirection", record.direction);
        values.put("CurrencyID", Integer.valueOf(record.currencyId));
        values.put("WalletID", Integer.valueOf(record.walletId));
        values.put("Rating", Float.valueOf(record.rating));
        values.put("DayInYear", Integer.valueOf(record.dayInYear));
        values.put("Year", Integer.valueOf(record.year));
        values.put("Month", Integer.valueOf(record.month));
        values.put("Day", Integer.valueOf(record.day));
        values.put("Hours", Integer.valueOf(record.hours));
        values.put("Minutes", Integer.valueOf(record.minutes));
        values.put("Seconds", Integer.valueOf(record.seconds));
        values.put("IsMaster", Integer.valueOf(record.isMaster ? 1 : 0));
        // The IsReceipt column receives kind, which readInputFields sets to 1 for several purchase
        // items and 0 otherwise, while the receipt checkbox goes to IsMaster.
        values.put("IsReceipt", Integer.valueOf(record.kind));
        values.put("Notes", record.notes);
        // Zero discount and payment amounts and zero card ids are stored as NULL, not as 0.
        if (record.discountAmount.compareTo(BigDecimal.ZERO) != 0) {
            values.put("DiscountAmount", Double.valueOf(record.discountAmount.doubleValue()));
        } else {
            values.putNull("DiscountAmount");
        }
        if (record.discountId != 0) {
            values.put("DiscountID", Integer.valueOf(record.discountId));
        } else {
            values.putNull("DiscountID");
        }
        if (record.paymentAmount.compareTo(BigDecimal.ZERO) != 0) {
            values.put("PaymentAmount", Double.valueOf(record.paymentAmount.doubleValue()));
        } else {
            values.putNull("PaymentAmount");
        }
        if (record.paymentId != 0) {
            values.put("PaymentID", Integer.valueOf(record.paymentId));
        } else {
            values.putNull("PaymentID");
        }
        // Only transfers store a paired wallet id; for every other direction the column is NULL.
        if (record.direction.equals("~")) {
            values.put("PairedWalletID", Integer.valueOf(record.pairedWalletId));
        } else {
            values.putNull("PairedWalletID");
        }
        // An edited record sends its own _id with the insert, while a new one sends NULL and
        // learns its id from the returned URI.
        final Integer existingId = record.recordId;
        if (existingId != null) {
            values.put("_id", existingId);
        } else {
            values.putNull("_id");
        }
        // All later writes hang off this insert, since tags and items need the record id it
        // returns.
        final Uri uri = contentResolver.insert(DataProvider.recordsUri, values);
        // Tags of an edited record are rewritten from scratch
        if (record.recordId != null) {
            // The delete runs after the row insert and before the tag inserts, so the old links
            // are gone when the current set is written.
            this.getContentResolver().delete(DataProvider.tagsToRecordsMapUri, "RecordId = " + record.recordId, null);
        }
        // The new or existing id is parsed from the last segment of the returned URI and kept on
        // the record for the tag and item rows.
        record.recordId = Integer.parseInt(uri.getLastPathSegment());
        // Only the map keys, the tag ids, are written; the values are not used here.
        for (Object item : record.tags.entrySet()) {
            final Map.Entry entry = (Map.Entry) item;
            final ContentValues tagValues = new ContentValues();
            tagValues.put("TagId", (Integer) entry.getKey());
            tagValues.put("RecordId", record.recordId);
            this.getContentResolver().insert(DataProvider.tagsToRecordsMapUri, tagValues);
        }
        // Each item keeps its list index as PurchaseItemPosition, so the stored order matches the
        // on-screen order; a category id of 0 is stored as NULL.
        for (int i = 0; i < this.tempRecord.purchaseItems.size(); i++) {
            final PurchaseItem purchaseItem = (PurchaseItem) this.tempRecord.purchaseItems.get(i);
            final ContentValues itemValues = new ContentValues();
            itemValues.put("RecordID", this.tempRecord.recordId);
            itemValues.put("PurchaseItemAmount", Double.valueOf(purchaseItem.amount.doubleValue()));
            itemValues.put("PurchaseItemAmountInDollars", Double.valueOf(purchaseItem.amountInDollars.doubleValue()));
            itemValues.put("PurchaseItemAmountInWalletCurrency", Double.valueOf(purchaseItem.amountInWalletCurrency.doubleValue()));
            itemValues.put("PurchaseItemPosition", Integer.valueOf(i));
            if (purchaseItem.categoryId != 0) {
                itemValues.put("CategoryID", Integer.valueOf(purchaseItem.categoryId));
            } else {
                itemValues.putNull("CategoryID");
            }
            this.getContentResolver().insert(DataProvider.purchaseItemsInRecordsUri, itemValues);
        }

        // The confirmation text depends on the record type: copy, new expense, or edit.
        if (this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            Toast.makeText(this, R.string.goal_expense_was_added_message, Toast.LENGTH_SHORT).show();
        } else if (this.tempRecord.type == R.string.action_add_expense_rec) {
            Toast.makeText(this, R.string.expense_was_added_message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.rec_was_added_message, Toast.LENGTH_SHORT).show();
        }
        // Flags the change only after every insert has run.
        this.markDataChanged();
        // A new record closes the whole task affinity, while an edit returns RESULT_OK to its
        // caller and shows the full-screen ad first when one is loaded.
        if (this.isNewRecord) {
            this.finishAffinity();
        } else {
            this.setResult(RESULT_OK, new Intent());
            FullScreenAd interstitialAd = this.adListener;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
            this.finish();
        }
    }

    /**
     * "+" uses the primary theme color, "~" the accent color, and any other direction 0; onCreate
     * passes the result to the wallet adapter.
     */
    public final int getDirectionColor() {
        if (this.tempRecord.direction.equals("+")) {
            return AppUtils.primaryColor;
        }
        if (this.tempRecord.direction.equals("~")) {
            return AppUtils.accentColor;
        }
        return 0;
    }

    /**
     * Picks the amount in the payment card's currency: baseAmount when it matches the record
     * currency, amount when it matches the wallet currency, otherwise a conversion. Example of the
     * conversion: amountInDollars 10 times card rate 2.75 is 27.5, truncated to 27 for a currency
     * with 0 minor units.
     */
    public final BigDecimal calculatePaymentAmount(final Record record) {
        if (this.paymentInfo.currencyId == record.currencyId) {
            return record.baseAmount;
        }
        if (this.paymentInfo.currencyId == this.sourceWallet.currencyId) {
            return record.amount;
        }
        // A separate Currency is loaded only to learn the payment currency's minor units for the
        // truncation.
        Currency paymentCurrencyLoader = new Currency(this);
        paymentCurrencyLoader.loadById(this.paymentInfo.currencyId);
        return record.amountInDollars.multiply(this.paymentInfo.rate).setScale(paymentCurrencyLoader.minorUnits, RoundingMode.DOWN);
    }

    /**
     * Packs the current value, its minor units, a header, an item position and whether negatives
     * are allowed; the calculator's answer returns through onActivityResult under requestCode, as
     * the "AmountValue" extra.
     */
    public final void openCalculator(final String s, final BigDecimal amountValue, final int minorUnits, final int requestCode, final int purchaseItemPosition, final boolean negativeAllowed) {
        final Intent intent = new Intent(this, Calculator.class);
        intent.putExtra("AmountValue", amountValue);
        intent.putExtra("MinorUnits", minorUnits);
        intent.putExtra("Header", s);
        intent.putExtra("PurchaseItemPosition", purchaseItemPosition);
        intent.putExtra("NegativeAllowed", negativeAllowed);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the calendar date into tempRecord and refreshes the date text.
     */
    public final void updateDateView() {
        this.tempRecord.year = this.calendar.get(Calendar.YEAR);
        // Calendar months are zero-based while the record keeps 1-based months, so March comes out
        // as 2 + 1 = 3.
        this.tempRecord.month = this.calendar.get(Calendar.MONTH) + 1;
        this.tempRecord.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        // dayInYear is the integer parsed from AppUtils.formatYearAndDay for the same calendar.
        this.tempRecord.dayInYear = Integer.parseInt(AppUtils.formatYearAndDay(this.calendar));
        this.dateText.setText(AppUtils.dateFormat.format(this.calendar.getTime()));
    }

    /**
     * Copies hour and minute into tempRecord and writes the time text, in 12-hour form for the
     * listed countries and 24-hour form elsewhere. Seconds are left untouched.
     */
    public final void updateTimeView() {
        this.tempRecord.hours = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.tempRecord.minutes = this.calendar.get(Calendar.MINUTE);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("hour", this.tempRecord.hours);
        hashMap.put("AmPm", "");
        final DecimalFormat decimalFormat = AppUtils.decimalFormat;
        // Country code of the first locale read from the current configuration; it picks between
        // the two clock styles.
        final String country = androidx.core.os.ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).getCountry();
        // Countries that show the time on a 12-hour clock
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
            case "US": {
                // Hour 0 becomes "12 AM", 12 stays "12 PM", 13 to 23 lose 12 and get "PM", and 1
                // to 11 stay "AM"; for example hour 15 becomes 3 PM.
                hashMap.put("AmPm", "AM");
                final int intValue = (Integer) hashMap.get("hour");
                if (intValue == 0) {
                    hashMap.put("hour", 12);
                    break;
                }
                if (intValue == 12) {
                    hashMap.put("AmPm", "PM");
                    break;
                }
                if (intValue > 12) {
                    hashMap.put("hour", intValue - 12);
                    hashMap.put("AmPm", "PM");
                }
                break;
            }
            default:
                break;
        }
        // Both parts are zero-padded, so 9:05 in the evening shows "09:05 PM"; in 24-hour
        // countries the suffix is empty and the text ends with a space.
        this.timeText.setText(String.format("%02d:%02d", hashMap.get("hour"), Integer.valueOf(this.tempRecord.minutes)) + " " + hashMap.get("AmPm"));
    }

    /**
     * Sets the discount icon, then shows or hides the discount section by the flag; with a chosen
     * card it also shows the applied amount in the card's currency.
     */
    public final void updateDiscountView(final boolean b) {
        // Without an icon name the image comes from a cache keyed by "DiscountIcon_" plus the card
        // id, using the stored blob; otherwise a drawable is looked up by that name.
        if (this.discountInfo.icon == null || this.discountInfo.icon.equals("")) {
            AppUtils.loadCachedImage(this, "DiscountIcon_" + this.discountInfo.discountId, this.discountIcon, this.discountInfo.iconBlob);
        } else {
            this.discountIcon.setImageResource(this.getResources().getIdentifier(this.discountInfo.icon, "drawable", this.getPackageName()));
        }
        if (b) {
            // hasDiscount is only ever set to true here; hiding the section does not clear it.
            this.hasDiscount = true;
            this.discountArrow.setVisibility(View.VISIBLE);
            this.discountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp, 0, 0, 0);
            this.findViewById(R.id.recItemDiscountCurrencyLayout).setVisibility(View.VISIBLE);
            // With the section shown but no card chosen yet (id 0), the amount text and the arrow
            // stay hidden.
            if (this.discountInfo.discountId > 0) {
                final String string = this.getString(R.string.discount_was_applied_message, AppUtils.formatAmount(this.tempRecord.discountAmount, this.discountInfo.getDiscountCurrency().minorUnits, true), this.discountInfo.getDiscountCurrency().code);
                this.discountText.setText(string);
                this.discountText.setVisibility(View.VISIBLE);
            } else {
                this.discountText.setVisibility(View.GONE);
                this.discountArrow.setVisibility(View.GONE);
            }
        } else {
            this.discountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_black_24dp, 0, 0, 0);
            this.findViewById(R.id.recItemDiscountCurrencyLayout).setVisibility(View.GONE);
        }
        // The click listener is attached again on every call, replacing the previous one.
        this.discountText.setOnClickListener(new RecordCardClickListener(this, 11));
    }

    /**
     * Replaces any existing AmountBinder with a new one bound to the current record, wallets and
     * currency, and sets its visibility from the flag.
     */
    public final void setupRateConverter(final boolean b) {
        this.rateConverter = new AmountBinder(this, this.amountLayout, this.tempRecord, this.sourceWallet, this.pairedWallet, this.currencyInfo);
        int visibility = View.VISIBLE;
        if (!b) {
            visibility = View.GONE;
        }
        ((View) this.rateConverter.container).setVisibility(visibility);
        AmountBinder rateConverter = this.rateConverter;
        ((Currency) rateConverter.currency).currencyId = this.tempRecord.currencyId;
        // Before the user has touched the screen, the new binder is not refreshed.
        if (this.userInteracted) {
            rateConverter.refresh();
        }
        // When the base code text reads "USD", the base code, rate and amount views are hidden,
        // and they are shown again for any other code.
        if (((TextView) rateConverter.baseCodeView).getText().toString().equals("USD")) {
            ((TextView) rateConverter.baseCodeView).setVisibility(View.GONE);
            ((TextView) rateConverter.baseRateView).setVisibility(View.GONE);
            ((TextView) rateConverter.baseAmountView).setVisibility(View.GONE);
        } else {
            ((TextView) rateConverter.baseCodeView).setVisibility(View.VISIBLE);
            ((TextView) rateConverter.baseRateView).setVisibility(View.VISIBLE);
            ((TextView) rateConverter.baseAmountView).setVisibility(View.VISIBLE);
        }
        // The target side follows the same rule on the target code text.
        if (((TextView) rateConverter.targetCodeView).getText().toString().equals("USD")) {
            ((TextView) rateConverter.targetRateView).setVisibility(View.GONE);
            ((TextView) rateConverter.targetAmountView).setVisibility(View.GONE);
            ((TextView) rateConverter.targetCodeView).setVisibility(View.GONE);
        } else {
            ((TextView) rateConverter.targetRateView).setVisibility(View.VISIBLE);
            ((TextView) rateConverter.targetAmountView).setVisibility(View.VISIBLE);
            ((TextView) rateConverter.targetCodeView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the payment row; the arrow appears only once a card name is displayed.
     */
    public final void updatePaymentView(final boolean b) {
        if (b) {
            this.paymentLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp, 0, 0, 0);
            this.paymentNameText.setVisibility(View.VISIBLE);
            this.paymentIcon.setVisibility(View.VISIBLE);
            if (!this.paymentNameText.getText().equals("")) {
                this.paymentArrow.setVisibility(View.VISIBLE);
            }
        } else {
            this.paymentLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_black_24dp, 0, 0, 0);
            this.paymentNameText.setVisibility(View.GONE);
            this.paymentIcon.setVisibility(View.GONE);
            this.paymentArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the card matching the record's current payment id, stores its converted amount as
     * tempRecord.paymentAmount for the PaymentAmount column, and adds that amount to the card.
     */
    public final void refreshPayment() {
        this.paymentInfo = new CardActionListener(this, this.tempRecord.paymentId);
        this.paymentInfo.load();
        this.tempRecord.paymentAmount = this.calculatePaymentAmount(this.tempRecord);
        this.paymentInfo.addAmount(this.tempRecord.paymentAmount);
    }

    /**
     * The record total is the sum of item amounts; for example 10.50 and 4.25 give 14.75. The sum
     * goes to the converter, which is created hidden if absent, and to the amount text with the
     * currency's minor units.
     */
    public final void updateTotal() {
        BigDecimal baseAmount = BigDecimal.ZERO;
        for (PurchaseItem itemAmount : (ArrayList<PurchaseItem>) tempRecord.purchaseItems) {
            baseAmount = baseAmount.add(itemAmount.amount);
        }

        this.tempRecord.baseAmount = baseAmount;
        if (this.rateConverter == null) {
            this.setupRateConverter(false);
        }
        ((Record) this.rateConverter.record).baseAmount = this.tempRecord.baseAmount;
        this.rateConverter.refresh();
        this.amountText.setText(AppUtils.formatAmount(this.tempRecord.baseAmount, this.currencyInfo.minorUnits, true));
    }

    /**
     * Derives the record-currency rate from an amount entered in the other currency: baseAmount
     * times the wallet rate divided by that amount, kept to 7 places with HALF_DOWN. Example: 100
     * times 2 divided by 50 gives 4.0000000. The value is stored on the currency and the record
     * and pushed to the converter.
     */
    public final void recalculateRate(final BigDecimal bigDecimal) {
        currencyInfo.rate = tempRecord.baseAmount
                .multiply(sourceWallet.currencyRate)
                .divide(bigDecimal, 7, RoundingMode.HALF_DOWN);
        tempRecord.currencyRate = currencyInfo.rate;
        rateConverter.applyRate(currencyInfo.rate);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only accepted results with data change anything; "AmountValue" is read up front and used
        // only by the calculator cases.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            final BigDecimal amountValue = (BigDecimal) intent.getSerializableExtra("AmountValue");
            final int requestCode2 = requestCode;
            // The label lets the category case leave the whole switch as soon as it assigns a
            // category.
            handled:
            switch (requestCode2) {
                // The single total amount also becomes the first item's amount, and then the
                // totals are recomputed.
                case 5: {
                    this.tempRecord.baseAmount = amountValue;
                    ((PurchaseItem) this.tempRecord.purchaseItems.get(0)).amount = this.tempRecord.baseAmount;
                    this.updateTotal();
                    this.itemsAdapter.notifyItemChanged(0);
                    break;
                }
                case 90: {
                    // Sets the amount of the item at the returned position; a position outside the
                    // list changes nothing, but the total is still recomputed.
                    final int intExtra = intent.getIntExtra("PurchaseItemPosition", 0);
                    int i = 0;
                    while (true) {
                        while (i < this.tempRecord.purchaseItems.size()) {
                            if (i == intExtra) {
                                ((PurchaseItem) this.tempRecord.purchaseItems.get(i)).amount = amountValue;
                                this.itemsAdapter.notifyItemChanged(intExtra);
                            }
                            ++i;
                        }
                        break;
                    }
                    this.updateTotal();
                    break;
                }
                // A new discount amount only updates the discount text and tempRecord; card
                // balances change at save time.
                case 140: {
                    final String string = this.getString(R.string.discount_was_applied_message, AppUtils.formatAmount(amountValue, this.discountInfo.getDiscountCurrency().minorUnits, true), this.discountInfo.getDiscountCurrency().code);
                    this.discountText.setText(string);
                    this.tempRecord.discountAmount = amountValue;
                    break;
                }
                // A manually entered record-currency rate; zero is refused with a toast and
                // nothing changes.
                case 700: {
                    if (amountValue.compareTo(BigDecimal.ZERO) == 0) {
                        Toast.makeText(this, R.string.exchange_rate_could_not_be_zero, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    this.currencyInfo.rate = amountValue;
                    this.tempRecord.currencyRate = amountValue;
                    this.rateConverter.applyRate(amountValue);
                    break;
                }
                // A manually entered wallet-currency rate, with the same zero check, pushed to the
                // converter as an amount.
                case 500: {
                    if (amountValue.compareTo(BigDecimal.ZERO) == 0) {
                        Toast.makeText(this, R.string.exchange_rate_could_not_be_zero, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    this.sourceWallet.currencyRate = amountValue;
                    this.rateConverter.applyAmount(amountValue);
                    break;
                }
                // A category pick hides the keypad; a positive id goes to the item at the returned
                // position and skips the full refresh. A missing or zero id refreshes every item
                // instead.
                case 333: {
                    this.keyboardView.setVisibility(View.GONE);
                    if (intent.getIntExtra("IdOfCategory", 0) > 0) {
                        this.categoryIcon.setVisibility(View.VISIBLE);
                        final int intExtra2 = intent.getIntExtra("PurchaseItemPosition", 0);
                        for (int j = 0; j < this.tempRecord.purchaseItems.size(); ++j) {
                            if (j == intExtra2) {
                                ((PurchaseItem) this.tempRecord.purchaseItems.get(j)).categoryId = intent.getIntExtra("IdOfCategory", 0);
                                this.itemsAdapter.notifyItemChanged(intExtra2);
                                break handled;
                            }
                        }
                        break;
                    }
                    this.itemsAdapter.notifyDataSetChanged();
                    break;
                }
                // An amount entered in the other currency is turned into a rate, depending on
                // which side carries currency id 840.
                case 777: {
                    if (amountValue.compareTo(BigDecimal.ZERO) == 0) {
                        Toast.makeText(this, R.string.exchange_rate_could_not_be_zero, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Log.d("RecordCard", "onActivityResult: tempRecord.getCurrencyId() " + this.tempRecord.currencyId);
                    if (!this.tempRecord.direction.equals("~")) {
                        // Record currency 840 on a non-transfer: the wallet rate becomes amount
                        // times record rate divided by base amount. Example: 90 times 1 divided by
                        // 100 gives 0.9000000.
                        if (this.tempRecord.currencyId == 840) {
                            this.sourceWallet.currencyRate = amountValue.multiply(this.tempRecord.currencyRate)
                                    .divide(this.tempRecord.baseAmount, 7, RoundingMode.HALF_DOWN);
                            this.rateConverter.applyAmount(this.sourceWallet.currencyRate);
                            break;
                        }
                        // Wallet currency 840: the record-currency rate is derived instead,
                        // through recalculateRate.
                        if (this.sourceWallet.currencyId == 840) {
                            this.recalculateRate(amountValue);
                            break;
                        }
                    } else {
                        // For a transfer with record currency 840, the rate passed on is amount
                        // divided by (base amount divided by wallet rate), each step kept to 7
                        // places.
                        if (this.tempRecord.currencyId == 840) {
                            this.rateConverter.applyRate(amountValue.divide(this.tempRecord.baseAmount.divide(this.sourceWallet.currencyRate, 7, RoundingMode.HALF_DOWN), 7, RoundingMode.HALF_DOWN));
                            break;
                        }
                        // For a transfer whose paired wallet has currency 840, the paired rate
                        // times the base amount, divided by the entered amount, goes to the
                        // converter as an amount.
                        if (this.pairedWallet.currencyId == 840) {
                            this.rateConverter.applyAmount(this.pairedWallet.walletSettings.rate.multiply(this.tempRecord.baseAmount).divide(amountValue, 7, RoundingMode.HALF_DOWN));
                            break;
                        }
                    }
                    // Neither side is in US dollars: let the user choose which rate to update
                    AppUtils.loadThemeResources();
                    // Both choice buttons carry the entered amount and a selector: 0 or 1 for
                    // ordinary records, 2 or 3 for transfers. Each label names the currency code
                    // that the choice affects.
                    final ContextThemeWrapper dialogContext = new ContextThemeWrapper(this, AppUtils.themeDialogStyle);
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialogContext);
                    alertDialogBuilder.setMessage(R.string.card_rate_dialog_message);
                    alertDialogBuilder.setNeutralButton(R.string.card_rate_dialog_neutral_button, new DialogClickListener(24));
                    if (!this.tempRecord.direction.equals("~")) {
                        alertDialogBuilder.setPositiveButton(this.getString(R.string.card_rate_dialog_positive_button, this.currencyInfo.code),
                                new RecordCardDialogListener(this, amountValue, 0));
                        alertDialogBuilder.setNegativeButton(this.getString(R.string.card_rate_dialog_positive_button, this.sourceWallet.currencyCode),
                                new RecordCardDialogListener(this, amountValue, 1));
                    } else {
                        alertDialogBuilder.setPositiveButton(this.getString(R.string.card_rate_dialog_positive_button, this.currencyInfo.code),
                                new RecordCardDialogListener(this, amountValue, 2));
                        alertDialogBuilder.setNegativeButton(this.getString(R.string.card_rate_dialog_positive_button, this.pairedWallet.currencyCode),
                                new RecordCardDialogListener(this, amountValue, 3));
                    }
                    alertDialogBuilder.show();
                    break;
                }
                // A chosen payment card is loaded from the "payment_id" extra; its icon comes from
                // the stored blob when present, otherwise from a drawable named by the card.
                case 1237: {
                    this.tempRecord.paymentId = intent.getIntExtra("payment_id", 0);
                    this.paymentInfo = new CardActionListener(this, this.tempRecord.paymentId);
                    this.paymentInfo.load();
                    this.paymentNameText.setText(this.paymentInfo.name);
                    if (this.paymentInfo.iconBlob != null) {
                        this.paymentIcon.setImageBitmap(BitmapFactory.decodeByteArray(this.paymentInfo.iconBlob, 0, this.paymentInfo.iconBlob.length));
                    } else {
                        this.paymentIcon.setImageResource(this.getResources().getIdentifier(this.paymentInfo.icon, "drawable", this.getPackageName()));
                    }
                    this.paymentArrow.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * While the custom keypad is visible, the first back press only hides it; after that the
     * screen closes without saving.
     */
    @Override
    public final void onBackPressed() {
        if (this.keyboardView.getVisibility() == View.VISIBLE) {
            this.keyboardView.setVisibility(View.GONE);
            return;
        }
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A full-screen ad is requested unless the "hide_ads" preference is set.
        if (!PreferenceNames.getPreferences(ThisApp.instance).getBoolean("hide_ads", false)) {
            final com.google.ads.mediation.d_2 mediationAdapter = new com.google.ads.mediation.d_2(this);
            final AdRequestData adRequest = new AdRequestData(new CategoriesContext(16));
            FullScreenAd.load(this, this.getString(R.string.default_interstitial), adRequest, new AdLoadCallback(this, mediationAdapter));
        }
        // The theme is applied before setContentView so the inflated layout uses it.
        AppUtils.loadThemeResources();
        this.setTheme(AppUtils.themeResId);
        this.setContentView(R.layout.card_layout);
        this.headerLayout = (RelativeLayout) this.findViewById(R.id.card_header_layout);
        this.currencySpinner = (Spinner) this.findViewById(R.id.currencySpinner);
        this.amountLayout = this.findViewById(R.id.amountInside);
        this.pairedWalletLabel = (TextView) this.findViewById(R.id.pairedWalletLabel);
        this.walletSpinner = (Spinner) this.findViewById(R.id.walletSpinner);
        this.pairedWalletSpinner = (Spinner) this.findViewById(R.id.pairedWalletSpinner);
        this.notesField = (EditText) this.findViewById(R.id.iD_field_descr);
        this.tagGroup = (ChipGroup) this.findViewById(R.id.selectedRecordTags);
        this.addTagButton = (Button) this.findViewById(R.id.add_tag_button);
        this.directionText = (TextView) this.findViewById(R.id.text_raznosti_rec);
        this.categoryIcon = (ImageView) this.findViewById(R.id.image_category_rec);
        this.dateText = (TextView) this.findViewById(R.id.date_rec);
        this.timeText = (TextView) this.findViewById(R.id.time_rec);
        this.amountText = (TextView) this.findViewById(R.id.textSum_Rec);
        this.extrasLayout = (ConstraintLayout) this.findViewById(R.id.recExtrasLayout);
        this.notesLabel = (TextView) this.findViewById(R.id.notesLabel);
        this.discountLabel = (TextView) this.findViewById(R.id.discountLabel);
        this.discountIcon = (ImageView) this.findViewById(R.id.discountIcon);
        this.paymentLabel = (TextView) this.findViewById(R.id.paymentLabel);
        this.ratingLabel = (TextView) this.findViewById(R.id.ratingLabel);
        this.receiptLabel = (TextView) this.findViewById(R.id.receiptLabel);
        this.discountNameText = (TextView) this.findViewById(R.id.recItemDiscountNameLabel);
        this.paymentNameText = (TextView) this.findViewById(R.id.recItemPaymentNameLabel);
        this.paymentIcon = (ImageView) this.findViewById(R.id.recItemPaymentIcon);
        this.discountArrow = (ImageView) this.findViewById(R.id.discountArrow);
        this.paymentArrow = (ImageView) this.findViewById(R.id.paymentArrow);
        this.ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        this.ratingBar.setLayerType(1, null);
        this.ratingClearIcon = (ImageView) this.findViewById(R.id.ratingClearIcon);
        this.receiptCheckBox = (CheckBox) this.findViewById(R.id.receiptCheckBox);
        this.walletHintIcon = (ImageView) this.findViewById(R.id.walletHintIcon);
        ((ImageView) this.findViewById(R.id.btn_calc)).setOnClickListener(new RecordCardClickListener(this, 3));
        this.discountText = (TextView) this.findViewById(R.id.recItemDiscountText);
        AppUtils.showBannerAd(this, (FrameLayout) this.findViewById(R.id.rec_card_ad_frame), this.findViewById(R.id.rec_card_top_ad_frame));
        this.walletLoader = new SelectionState(this);
        // The base wallet is loaded first because a new record takes its wallet and currency from
        // it.
        this.walletLoader.loadBaseWallet();
        final Intent intent = this.getIntent();
        this.passedRecord = (Record) intent.getSerializableExtra("PassedRecord");
        if (this.passedRecord == null) {
            // A new record starts as a new expense whose direction comes from the "DIRECTION"
            // extra.
            this.isNewRecord = true;
            (this.tempRecord = new Record()).type = R.string.action_add_expense_rec;
            this.tempRecord.direction = intent.getStringExtra("DIRECTION");
            this.tempRecord.walletId = this.walletLoader.walletId;
            this.tempRecord.currencyId = this.walletLoader.currencyId;
        } else {
            // An opened record is edited through a Record.copy result, which leaves passedRecord
            // for the equality check and old totals.
            this.tempRecord = new Record();
            this.tempRecord = this.tempRecord.copy(this.passedRecord);
        }
        (this.currencyInfo = new Currency(this)).loadById(this.tempRecord.currencyId);
        (this.sourceWallet = new SelectionState(this, this.tempRecord.walletId)).reloadCurrentWallet();
        if (this.tempRecord.direction.equals("~")) {
            (this.pairedWallet = new SelectionState(this, this.tempRecord.pairedWalletId)).reloadCurrentWallet();
            this.pairedCurrencyId = this.pairedWallet.currencyId;
        }
        // A new expense starts with one empty purchase item, which the following get(0) and the
        // items list rely on; a copy clears its id so it saves as a new row.
        if (this.tempRecord.type == R.string.action_add_expense_rec) {
            this.tempRecord.purchaseItems.add(new PurchaseItem());
        } else if (this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            this.tempRecord.recordId = null;
        }
        if (((PurchaseItem) this.tempRecord.purchaseItems.get(0)).categoryId > 0) {
            this.categoryIcon.setVisibility(View.VISIBLE);
        }
        final CardActionHandler actionListener = new CardActionHandler(this, 0);
        RecordCardResultListener recordCardResultListener = new RecordCardResultListener(this);
        RecordCardResultListener itemClickListener = new RecordCardResultListener(this);
        final RecyclerView recItemsRecycler = (RecyclerView) this.findViewById(R.id.rec_items_recycler);
        recItemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The items list is hidden for transfers; readInputFields keeps their single item in step
        // with the record totals instead.
        if (this.tempRecord.direction.equals("~")) {
            recItemsRecycler.setVisibility(View.GONE);
        }
        this.itemsAdapter = new RecordItemAdapter(this, this.tempRecord.purchaseItems, itemClickListener, actionListener, recordCardResultListener);
        new ItemTouchHelper(new SwipeCallback(this, 5)).attachToRecyclerView(recItemsRecycler);
        recItemsRecycler.setAdapter(this.itemsAdapter);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            String customTitle;
            // The title joins the record type text with a direction word: "-" gets the expense
            // title, "+" the income title, and anything else the transfer title.
            if (this.tempRecord.direction.equals("-")) {
                customTitle = this.getString(R.string.expense);
            } else if (this.tempRecord.direction.equals("+")) {
                customTitle = this.getString(R.string.income_title);
            } else {
                customTitle = this.getString(R.string.transfer);
            }
            this.getSupportActionBar().setTitle(this.getString(this.tempRecord.type) + " " + customTitle);
        }
        AppUtils.applyThemeColors(this);
        if (this.tempRecord.direction.equals("+")) {
            this.headerLayout.setBackgroundColor(AppUtils.primaryColor);
        } else if (this.tempRecord.direction.equals("~")) {
            this.headerLayout.setBackgroundColor(AppUtils.accentColor);
            this.pairedWalletSpinner.setVisibility(View.VISIBLE);
            this.directionText.setText(R.string.transfer_from_title);
            this.pairedWalletLabel.setText(R.string.transfer_to);
            this.currencySpinner.setEnabled(false);
        } else {
            this.headerLayout.setBackgroundColor(AppUtils.themeAttrColor);
        }
        // The query keeps obsolete wallets out but still includes the record's own wallet, so an
        // edited record shows its wallet even if it is obsolete.
        ArrayList wallets = new SelectionState(this).loadWalletsByQuery("WalletIsObsolete = 0 OR Wallets._id = " + tempRecord.walletId);
        int selectionIndex = 0;
        // If the record's wallet is not found, the selection stays at index 0.
        for (int i = 0; i < wallets.size(); i++) {
            if (((SelectionState) wallets.get(i)).walletId == this.tempRecord.walletId) {
                selectionIndex = i;
            }
        }
        final ArrayAdapter walletAdapter = new WalletAdapter(this, wallets, this.getDirectionColor());
        walletAdapter.setDropDownViewResource(R.layout.item_wallet);
        this.walletSpinner.setAdapter(walletAdapter);
        this.walletSpinner.setOnItemSelectedListener(new RecordCardSpinnerListener(this, 1));
        this.walletSpinner.setSelection(selectionIndex);
        final CardActionHandler actionListener2 = new CardActionHandler(this, 1);
        this.currencyPicker = new CurrencySpinnerBinder(this.currencySpinner, this, this.currencyInfo.currencyId, true, actionListener2);
        this.currencyPicker.load();
        // The numeric Calendar field constants used here are year, month, day of month, hour of
        // day and minute; the month is turned back to zero-based.
        this.calendar.set(1, this.tempRecord.year);
        this.calendar.set(2, this.tempRecord.month - 1);
        this.calendar.set(5, this.tempRecord.day);
        this.calendar.set(11, this.tempRecord.hours);
        this.calendar.set(12, this.tempRecord.minutes);
        this.tempRecord.dayInYear = Integer.parseInt(AppUtils.formatYearAndDay(this.calendar));
        this.updateDateView();
        this.updateTimeView();
        this.dateText.setText(AppUtils.dateFormat.format(this.calendar.getTime()));
        this.dateText.setOnClickListener(new RecordCardClickListener(this, 4));
        this.timeText.setOnClickListener(new RecordCardClickListener(this, 5));
        ((TextView) this.findViewById(R.id.add_category_link)).setOnClickListener(new RecordCardClickListener(this, 6));
        final Keyboard mKeyboard = new Keyboard(this, R.xml.numeric_keypad);
        ((Keyboard.Key) mKeyboard.getKeys().get(11)).label = AppUtils.getDecimalSeparator2();
        (this.keyboardView = (KeyboardView) this.findViewById(R.id.keyboardview)).setKeyboard(mKeyboard);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(this.keyboardListener);
        // Only a new expense opens with the numeric keypad already showing.
        if (this.tempRecord.type == R.string.action_add_expense_rec) {
            this.keyboardView.setVisibility(View.VISIBLE);
        }
        this.notesField.setText(this.tempRecord.notes);
        // Notes and category fields are not focusable, so touches reach their touch listeners
        // instead of opening the system keyboard.
        this.notesField.setFocusable(false);
        this.notesField.setOnTouchListener(new RecordCardTouchListener(this, 1));
        (this.categoryField = (AutoCompleteTextView) this.findViewById(R.id.selectedCategoryTextView)).setFocusable(false);
        this.categoryField.setOnTouchListener(new RecordCardTouchListener(this, 0));
        new FontSizeSettings(this, this.tagGroup, this.tags, this.categoryField, this.tempRecord.tags, this.addTagButton).setupAutoComplete();
        // The wallet hint stays visible until the "ChangeWalletAmountPerformed" preference becomes
        // true.
        if (!this.getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getBoolean("ChangeWalletAmountPerformed", false)) {
            this.walletHintIcon.setOnClickListener(new RecordCardClickListener(this, 8));
            this.walletHintIcon.setVisibility(View.VISIBLE);
        }
        this.amountText.setOnClickListener(new RecordCardClickListener(this, 9));
        this.categoryIcon.setOnClickListener(new RecordCardClickListener(this, 10));
        (this.discountInfo = new AccountItem(this)).discountId = this.tempRecord.discountId;
        this.discountId = this.tempRecord.discountId;
        this.discountInfo.currencyId = this.currencyInfo.currencyId;
        if (this.discountId > 0) {
            this.discountInfo.load();
            this.discountNameText.setText(this.discountInfo.name);
            this.updateDiscountView(true);
            if (this.discountInfo.icon == null || this.discountInfo.icon.equals("")) {
                AppUtils.loadCachedImage(this, "DiscountIcon_" + this.discountInfo.discountId, this.discountIcon, this.discountInfo.iconBlob);
            } else {
                this.discountIcon.setImageResource(this.getResources().getIdentifier(this.discountInfo.icon, "drawable", this.getPackageName()));
            }
        } else {
            this.updateDiscountView(false);
        }
        this.discountLabel.setOnClickListener(new RecordCardClickListener(this, 15));
        this.discountArrow.setOnClickListener(new RecordCardClickListener(this, 16));
        // The result launcher is created during onCreate and shared by the name and icon listeners
        // of the discount row.
        final ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecordCardResultListener(this));
        final ClickActionListener clickListener = new ClickActionListener(this, 4, launcher);
        this.discountNameText.setOnClickListener(clickListener);
        this.discountIcon.setOnClickListener(clickListener);
        (this.paymentInfo = new CardActionListener(this)).id = this.paymentId = this.tempRecord.paymentId;
        this.paymentInfo.load();
        if (this.tempRecord.paymentId > 0) {
            this.hasPayment = true;
            this.updatePaymentView(true);
            this.paymentNameText.setText(this.paymentInfo.name);
            // A card with an icon name uses that drawable; otherwise its stored blob is decoded as
            // a bitmap.
            if (this.paymentInfo.icon != null && !this.paymentInfo.icon.equals("")) {
                this.paymentIcon.setImageResource(this.getResources().getIdentifier(this.paymentInfo.icon, "drawable", this.getPackageName()));
            } else {
                this.paymentIcon.setImageBitmap(BitmapFactory.decodeByteArray(this.paymentInfo.iconBlob, 0, this.paymentInfo.iconBlob.length));
            }
        } else {
            this.updatePaymentView(false);
        }
        this.paymentLabel.setOnClickListener(new RecordCardClickListener(this, 0));
        this.paymentArrow.setOnClickListener(new RecordCardClickListener(this, 1));
        final RecordCardClickListener recordCardClickListener = new RecordCardClickListener(this, 2);
        this.paymentNameText.setOnClickListener(recordCardClickListener);
        this.paymentIcon.setOnClickListener(recordCardClickListener);
        // A positive rating marks the rating row as present and shows both the bar and its clear
        // icon.
        if (this.tempRecord.rating > 0.0f) {
            this.hasRating = true;
            setReceiptIndicator(this.ratingLabel, this.ratingBar, true);
        } else {
            this.hasRating = false;
            setReceiptIndicator(this.ratingLabel, this.ratingBar, false);
        }
        this.ratingLabel.setOnClickListener(new RecordCardClickListener(this, 12));
        this.ratingBar.setRating(this.tempRecord.rating);
        if (this.tempRecord.rating > 0.0f) {
            this.ratingClearIcon.setVisibility(View.VISIBLE);
        } else {
            this.ratingClearIcon.setVisibility(View.GONE);
        }
        this.ratingClearIcon.setOnClickListener(new RecordCardClickListener(this, 13));
        this.ratingBar.setOnRatingBarChangeListener(new RecordCardRatingListener(this));
        // The receipt checkbox mirrors isMaster; readInputFields later reads the checkbox back
        // into isMaster.
        this.receiptCheckBox.setChecked(this.tempRecord.isMaster);
        if (this.tempRecord.isMaster) {
            this.hasReceipt = true;
            setReceiptIndicator(this.receiptLabel, this.receiptCheckBox, true);
        } else {
            setReceiptIndicator(this.receiptLabel, this.receiptCheckBox, false);
        }
        this.receiptLabel.setOnClickListener(new RecordCardClickListener(this, 14));
        // Extras are shown when any of the four features is present; hasDiscount was set earlier
        // by updateDiscountView.
        if (this.hasDiscount || this.hasPayment || this.hasRating || this.hasReceipt) {
            this.extrasLayout.setVisibility(View.VISIBLE);
            this.hasExtras = true;
        } else {
            this.extrasLayout.setVisibility(View.GONE);
            this.hasExtras = false;
        }
        this.notesLabel.setOnClickListener(new RecordCardClickListener(this, 7));
        this.amountText.setText(AppUtils.formatAmount(this.tempRecord.baseAmount, this.currencyInfo.minorUnits, true));
        // Remember the values the record had when the card was opened
        final Record tempRecord = this.tempRecord;
        tempRecord.receivedAmount = tempRecord.baseAmount;
        tempRecord.feeAmount = tempRecord.netAmount = tempRecord.amount;
        tempRecord.fromWalletId = tempRecord.walletId;
        tempRecord.feeWalletId = tempRecord.pairedWalletId;
        // These totals record what the opened record contributed, so a later save can reverse them
        // before applying new values.
        if (this.paymentInfo.id != 0) {
            this.paymentInfo.load();
            this.paymentTotal = this.calculatePaymentAmount(this.passedRecord);
        }
        if (this.discountInfo.discountId != 0) {
            this.discountTotal = this.passedRecord.discountAmount;
        }
    }

    /**
     * New expenses and copies hide "save as copy" and "delete", leaving only actions that make
     * sense for an existing record.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.rec_card_menu, menu);
        if (this.tempRecord.type == R.string.action_add_expense_rec || this.tempRecord.type == R.string.action_add_expense_goal_rec) {
            menu.findItem(R.id.action_saveAsCopy).setVisible(false);
            menu.findItem(R.id.action_deleteRecord).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.action_save_rec) {
            this.saveRecord();
        } else if (itemId == R.id.action_saveAsCopy) {
            // Screen edits are read first, so the copy carries them; it is marked with the copy
            // type and opened in a new instance of this screen, which then closes.
            this.readInputFields();
            final Record copy = new Record().copy(this.tempRecord);
            copy.type = R.string.action_add_expense_goal_rec;
            Intent intent = new Intent(this, RecordCard.class);
            intent.setFlags(33554432);
            intent.putExtra("PassedRecord", copy);
            this.startActivity(intent);
            this.finish();
            return true;
        } else {
            if (itemId == android.R.id.home) {
                this.onBackPressed();
                return true;
            }
            if (itemId == R.id.action_deleteRecord) {
                // Deletion happens only after a yes/no confirmation dialog.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(this.getString(R.string.card_delete_rec_dialog_message));
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new PickerDismissAction(this, 10));
                alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogClickListener(23));
                alertDialogBuilder.show();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu optionsMenu) {
        // Keeps the menu so saveRecord can disable the save item.
        this.optionsMenu = optionsMenu;
        return true;
    }

    @Override
    public final void onResume() {
        // This setup runs once per activity instance, guarded by rootView still being null.
        if (this.rootView == null) {
            this.rootView = this.findViewById(R.id.card_top_level_layout);
            this.statusBarHeight = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A missing status_bar_height resource leaves the height at 0.
            if (this.statusBarHeight > 0) {
                this.statusBarHeight = this.getResources().getDimensionPixelSize(this.statusBarHeight);
            }
            final ViewTreeObserver viewTreeObserver = this.rootView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutChangeListener(this, 0));
            }
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int heightPixels = displayMetrics.heightPixels;
            final int widthPixels = displayMetrics.widthPixels;
            this.rootView.post(new ListActionRunnable(this, 18));
            // The touch listener receives the screen size in pixels taken from the default
            // display.
            this.rootView.setOnTouchListener(new FabTouchListener(this, widthPixels, heightPixels));
            // While the keypad is showing, the root layout starts out invisible.
            if (this.keyboardView.getVisibility() == View.VISIBLE) {
                this.rootView.setVisibility(View.INVISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        this.userInteracted = true;
    }

    /**
     * Raises the "UserDataWasChanged" flag; an upload is queued immediately only when the backup
     * frequency preference is 0, and the default is 30.
     */
    public final void markDataChanged() {
        this.getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).edit().putBoolean("UserDataWasChanged", true).apply();
        if (this.getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getInt("DropboxBackupFrequency", 30) == 0) {
            final OneTimeWorkRequest uploadRequest = (OneTimeWorkRequest) new Builder(DatabaseUploadWorker.class)
                    .build();
            WorkManager.getInstance(this).enqueue(uploadRequest);
        }
    }

    public final void readInputFields() {
        // The total is parsed back from the displayed text, so it holds only the digits the text
        // shows after formatting with the currency's minor units.
        final BigDecimal bigDecimal = BigDecimal.valueOf(AppUtils.parseLocalNumber(this.amountText.getText().toString()));
        this.tempRecord.baseAmount = bigDecimal;
        this.tempRecord.notes = this.notesField.getText().toString();
        this.tempRecord.isMaster = this.receiptCheckBox.isChecked();
        int itemsno;
        // kind becomes 0 for one item or none and 1 for several.
        if (this.tempRecord.purchaseItems.size() <= 1) {
            itemsno = 0;
        } else {
            itemsno = 1;
        }
        this.tempRecord.kind = itemsno;
        if (!this.tempRecord.direction.equals("~")) {
            for (final PurchaseItem purchaseItem : (ArrayList<PurchaseItem>) this.tempRecord.purchaseItems) {
                final BigDecimal amount = purchaseItem.amount;
                // amountInDollars is the item amount divided by the record rate, truncated to 7
                // places, and is left unchanged when the rate is zero. Example: 50 divided by 2.5
                // gives 20.0000000.
                if (this.tempRecord.currencyRate.compareTo(BigDecimal.ZERO) != 0) {
                    purchaseItem.amountInDollars = amount.divide(this.tempRecord.currencyRate, 7, RoundingMode.DOWN);
                }
                // In the wallet's own currency the amount is copied as is; otherwise the dollar
                // value is multiplied by the wallet rate. Example: 20 times 0.9 gives 18.0000000.
                if (this.sourceWallet.currencyId == this.currencyInfo.currencyId) {
                    purchaseItem.amountInWalletCurrency = amount;
                } else {
                    purchaseItem.amountInWalletCurrency = purchaseItem.amountInDollars.multiply(this.sourceWallet.currencyRate).setScale(7, RoundingMode.DOWN);
                }
                if (this.tempRecord.direction.equals("~")) {
                    if (this.currencyInfo.currencyId == this.pairedWallet.currencyId) {
                        purchaseItem.amountInWalletCurrency = amount;
                    } else {
                        purchaseItem.amountInWalletCurrency = purchaseItem.amountInDollars.multiply(this.pairedWallet.currencyRate).setScale(this.pairedWallet.minorUnits, RoundingMode.HALF_UP);
                    }
                }
            }
        } else {
            // A transfer's single item mirrors the record's own amounts, so at least one purchase
            // item must exist here.
            final PurchaseItem purchaseItem = (PurchaseItem) this.tempRecord.purchaseItems.get(0);
            purchaseItem.amount = this.tempRecord.baseAmount;
            purchaseItem.amountInWalletCurrency = this.tempRecord.amount;
            purchaseItem.amountInDollars = this.tempRecord.amountInDollars;
        }
    }

}
