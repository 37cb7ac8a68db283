/*
 * Click handler for the payment card screen; the action fixed at construction picks which control
 * it serves, and every branch works on the card passed in. Actions 0 to 5 set up the icon picker,
 * open the currencies screen, open the end or start date picker, ask about the exchange rate, or
 * clear the end date. Action 6 shows the payment's basis: a records list backed by a view model
 * for continuous payments, and otherwise a schedule of due dates merged with the paid records. Any
 * other action opens the calculator for the clicked amount field. Picked values return to the card
 * through the date listeners and activity results.
 */
package app.payments;

import kotlin.jvm.internal.Intrinsics;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;
import app.gallery.AppUtils;
import app.records.RecordAdapter;
import app.records.RecordsViewModel;
import app.ui.listeners.CursorObserver;
import app.ui.listeners.DialogClickListener;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.view.ContextThemeWrapper;
import prefs.PreferenceNames;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public final class CardActionListener2 implements View.OnClickListener {
    /**
     * Values 0 to 6 select distinct branches; any other value reaches the calculator branch.
     */
    public final int action;
    public final PaymentsCard card;

    public CardActionListener2(PaymentsCard card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentsCard paymentsCard = this.card;
        switch (this.action) {
            case 0:
                ImageView imageView = paymentsCard.iconView;
                CardActionListener cardActionListener = paymentsCard.payment;
                // Keeps a new nd built from the card, its icon view and the payment on the card as
                // iconPicker.
                paymentsCard.iconPicker = new nd(paymentsCard, imageView, cardActionListener);
                return;
            case 1: {
                // The currencies screen is launched through the card's pickImageLauncher, so its
                // result goes to whatever callback the card registered on that launcher.
                Intent intent = new Intent(paymentsCard, CurrenciesActivity.class);
                paymentsCard.pickImageLauncher.launch(intent);
                return;
            }
            case 2: {
                // Called before themeDialogStyle is read, because that style themes the wrapper
                // context for the picker.
                AppUtils.loadThemeResources();
                int themeResId = AppUtils.themeDialogStyle;
                ContextThemeWrapper dialogContext = new ContextThemeWrapper(paymentsCard, themeResId);
                int themeDialogStyle = AppUtils.getThemeDialogStyle();
                // RecordExtras with 1 receives the picked end date; the start date branch builds
                // it with 0.
                RecordExtras recordExtras = new RecordExtras(paymentsCard, 1);
                // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the
                // picker opens on the card's current end date.
                int year = paymentsCard.endDate.get(1);
                int month = paymentsCard.endDate.get(2);
                int day = paymentsCard.endDate.get(5);
                paymentsCard.endDatePicker = new DatePickerDialog(dialogContext, themeDialogStyle, recordExtras, year, month, day);
                // Stops an end date from being picked before the start date.
                paymentsCard.endDatePicker.getDatePicker().setMinDate(paymentsCard.startDate.getTimeInMillis());
                paymentsCard.endDatePicker.show();
                return;
            }
            case 3:
                // An end date of 0 marks the payment endless, which the start date branch checks
                // before it sets a maximum; visibility 8 is View.GONE.
                paymentsCard.endDateText.setText(R.string.endless);
                paymentsCard.payment.endDate = 0;
                paymentsCard.endDateIcon.setVisibility(8);
                return;
            case 4: {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(paymentsCard);
                alertDialogBuilder.setMessage(R.string.make_last_hist_rate_actual);
                // Only OK acts, through PaymentDialogListener with action 0; cancel goes to a
                // DialogClickListener.
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new PaymentDialogListener(paymentsCard, 0));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogClickListener(19));
                alertDialogBuilder.show();
                return;
            }
            case 5: {
                AppUtils.loadThemeResources();
                int themeResId = AppUtils.themeDialogStyle;
                ContextThemeWrapper dialogContext2 = new ContextThemeWrapper(paymentsCard, themeResId);
                int themeDialogStyle2 = AppUtils.getThemeDialogStyle();
                RecordExtras recordExtras2 = new RecordExtras(paymentsCard, 0);
                int year = paymentsCard.startDate.get(1);
                int month = paymentsCard.startDate.get(2);
                int day = paymentsCard.startDate.get(5);
                paymentsCard.startDatePicker = new DatePickerDialog(dialogContext2, themeDialogStyle2, recordExtras2, year, month, day);
                // Start date cannot be picked after the card's end date.
                // An endless payment has none.
                if (paymentsCard.payment.endDate != 0) paymentsCard.startDatePicker.getDatePicker().setMaxDate(paymentsCard.endDate.getTimeInMillis());
                paymentsCard.startDatePicker.show();
                return;
            }
            case 6:
                // Continuous payments get a selectable list of records instead of a due-date
                // schedule.
                if (paymentsCard.payment.frequency.equals("continuous")) {
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(paymentsCard);
                    alertDialogBuilder2.setTitle(R.string.basis);
                    RecyclerView recyclerView = (RecyclerView) paymentsCard.getLayoutInflater().inflate(R.layout.dialog_listview, null);
                    recyclerView.setLayoutManager(new LinearLayoutManager(paymentsCard));
                    PaymentSelectionListener paymentSelectionListener = new PaymentSelectionListener(paymentsCard, 0);
                    // The adapter and, below, the view model are kept on the card, so the
                    // selection listener and cursor observer built here can reach them.
                    paymentsCard.dataHelper = new RecordAdapter(paymentsCard, paymentSelectionListener, 1);
                    recyclerView.setAdapter(paymentsCard.dataHelper);
                    ViewModelStore store = paymentsCard.getViewModelStore();
                    ViewModelProvider.Factory factory = paymentsCard.getDefaultViewModelProviderFactory();
                    CreationExtras extras = paymentsCard.getDefaultViewModelCreationExtras();
                    Intrinsics.checkNotNullParameter(store, "store");
                    Intrinsics.checkNotNullParameter(factory, "factory");
                    // Follows the same steps as ViewModelProvider.get(Class): the key is the
                    // default-key prefix plus the canonical class name, so the card reuses one
                    // RecordsViewModel from its own store.
                    ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                    Class<RecordsViewModel> modelClass = RecordsViewModel.class;
                    String className = modelClass.getCanonicalName();
                    // getCanonicalName returns null only for local and anonymous classes.
                    if (className == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    paymentsCard.cursorAdapter = (RecordsViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
                    // The observer is bound to the card's lifecycle, and setCursor then feeds it
                    // the card's own record query.
                    paymentsCard.cursorAdapter.cursorData.observe(paymentsCard, new CursorObserver(paymentsCard, 1));
                    paymentsCard.cursorAdapter.setCursor(paymentsCard.queryRecords());
                    alertDialogBuilder2.setView(recyclerView);
                    alertDialogBuilder2.setPositiveButton(android.R.string.ok, new DialogClickListener(18));
                    alertDialogBuilder2.show();
                    return;
                }
                CardActionListener cardActionListener2 = paymentsCard.payment;
                Calendar startDate = paymentsCard.startDate;
                Calendar endDate = paymentsCard.endDate;
                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(paymentsCard);
                alertDialogBuilder3.setTitle(R.string.basis);
                alertDialogBuilder3.setNegativeButton(android.R.string.ok, new DialogClickListener(21));
                // Paid records for this payment are read sorted by DayInYear and are later paired
                // with schedule dates by position.
                ArrayList<ScheduleEntry> paidRecords = new ArrayList<>();
                Cursor query = paymentsCard.getContentResolver().query(DataProvider.recordsUri, new String[]{"Amount", "DayInYear", "Code"}, "PaymentID = " + cardActionListener2.id, null, "DayInYear");
                while (query.moveToNext()) {
                    ScheduleEntry record = new ScheduleEntry();
                    record.amount = BigDecimal.valueOf(query.getDouble(query.getColumnIndex("Amount")));
                    record.recordDate = query.getString(query.getColumnIndex("DayInYear"));
                    String code = query.getString(query.getColumnIndex("Code"));
                    // The Code column is used as a preference key; the stored string becomes the
                    // shown name, or a single space when the key is absent.
                    record.codeName = PreferenceNames.getPreferences(ThisApp.instance).getString(code, " ");
                    paidRecords.add(record);
                }
                query.close();
                // Style 2 is DateFormat.MEDIUM, in the first locale of the card's configuration.
                DateFormat dateInstance = DateFormat.getDateInstance(2, androidx.core.os.ConfigurationCompat.getLocales(paymentsCard.getResources().getConfiguration()).get(0));
                ArrayList<ScheduleEntry> scheduleEntries = new ArrayList<>();
                // The schedule is walked backwards from the end date, and the end date's day of
                // month is kept as the anchor for month steps.
                Calendar scheduleCalendar = Calendar.getInstance(TimeZone.getDefault());
                scheduleCalendar.setTime(endDate.getTime());
                int dayOfMonth = scheduleCalendar.get(5);
                String frequency = cardActionListener2.frequency;
                int frequencyIndex = -1;
                // Maps the frequency string to an index; an unknown string stays at -1 and takes
                // the default case below.
                switch (frequency) {
                    case "semi_annually":
                        frequencyIndex = 1;
                        break;
                    case "quarterly":
                        frequencyIndex = 2;
                        break;
                    case "fortnightly":
                        frequencyIndex = 3;
                        break;
                    case "weekly":
                        frequencyIndex = 4;
                        break;
                    case "daily":
                        frequencyIndex = 5;
                        break;
                    case "continuous":
                        frequencyIndex = 6;
                        break;
                    case "monthly":
                        frequencyIndex = 7;
                        break;
                    case "annually":
                        frequencyIndex = 8;
                        break;
                    default:
                        break;
                }
                int step = 1;
                int calendarField = 0;
                // Continuous payments have no schedule, so the dialog shows an empty list
                schedule:
                {
                    // The field numbers mean 1 YEAR, 2 MONTH, 3 WEEK_OF_YEAR and 6 DAY_OF_YEAR.
                    // For example, quarterly steps back 3 months per entry and fortnightly steps
                    // back 2 weeks.
                    switch (frequencyIndex) {
                        case 1:
                            calendarField = 2;
                            step = 6;
                            break;
                        case 2:
                            calendarField = 2;
                            step = 3;
                            break;
                        case 3:
                            calendarField = 3;
                            step = 2;
                            break;
                        case 4:
                            calendarField = 3;
                            break;
                        case 5:
                            calendarField = 6;
                            break;
                        case 6:
                            break schedule;
                        case 7:
                            calendarField = 2;
                            break;
                        case 8:
                            calendarField = 1;
                            break;
                        default:
                            break;
                    }
                    // Runs while the schedule date is on or after the start date, so the start
                    // date is listed when it falls on a step. An end date before the start gives
                    // an empty schedule.
                    while (startDate.before(scheduleCalendar) || startDate.equals(scheduleCalendar)) {
                        if (calendarField == 2) {
                            // Month steps pin the day to the anchor. An anchor of 31 always means
                            // the month's last day, while 29 or 30 become February's last day and
                            // stay as they are in other months. For example, anchor 30 gives 28 or
                            // 29 February and 30 April.
                            switch (dayOfMonth) {
                                case 29:
                                case 30:
                                    if (scheduleCalendar.get(2) == 1) {
                                        scheduleCalendar.set(5, scheduleCalendar.getActualMaximum(5));
                                        break;
                                    } else {
                                        scheduleCalendar.set(5, dayOfMonth);
                                        break;
                                    }
                                case 31:
                                    scheduleCalendar.set(5, scheduleCalendar.getActualMaximum(5));
                                    break;
                                default:
                                    scheduleCalendar.set(5, dayOfMonth);
                                    break;
                            }
                        }
                        String format = dateInstance.format(scheduleCalendar.getTime());
                        scheduleCalendar.getTimeInMillis();
                        AppUtils.formatYearAndDay(scheduleCalendar);
                        ScheduleEntry entry = new ScheduleEntry();
                        entry.scheduledDate = format;
                        scheduleEntries.add(entry);
                        // Steps one period back; for month steps, Calendar clamps the day to fit a
                        // shorter month.
                        scheduleCalendar.add(calendarField, -step);
                        // Re-pinned before the loop test too, so a clamped day (31 Mar minus one
                        // month is 28 Feb, minus another 28 Jan) does not end the list before a
                        // start on the anchor day (31 Jan).
                        if (calendarField == 2) scheduleCalendar.set(5, Math.min(dayOfMonth, scheduleCalendar.getActualMaximum(5)));
                    }
                    // Reversed so entries run from earliest to latest, the same order as the paid
                    // records.
                    Collections.reverse(scheduleEntries);
                    Calendar recordCalendar = Calendar.getInstance(TimeZone.getDefault());
                    int size = scheduleEntries.size();
                    // The i-th paid record fills the i-th scheduled entry. Records with an empty
                    // date, or beyond the schedule's length, are added as extra entries at the
                    // end.
                    for (int index = 0; index < paidRecords.size(); index++) {
                        // A record with an empty date leaves recordCalendar unchanged, so it shows
                        // the date last set on it, or the current time if none was set.
                        if (!paidRecords.get(index).recordDate.equals("")) {
                            // The first four characters are the year and the rest is the day of
                            // year. A rest of 032 gives day 32, which is 1 February.
                            recordCalendar.set(1, Integer.parseInt(paidRecords.get(index).recordDate.substring(0, 4)));
                            recordCalendar.set(6, Integer.parseInt(paidRecords.get(index).recordDate.substring(4)));
                        }
                        String format2 = dateInstance.format(recordCalendar.getTime());
                        recordCalendar.getTimeInMillis();
                        if (paidRecords.get(index).recordDate.equals("") || index >= size) {
                            ScheduleEntry extraEntry = new ScheduleEntry();
                            extraEntry.recordDate = format2;
                            extraEntry.amount = paidRecords.get(index).amount;
                            extraEntry.codeName = paidRecords.get(index).codeName;
                            scheduleEntries.add(extraEntry);
                        } else {
                            scheduleEntries.get(index).recordDate = format2;
                            scheduleEntries.get(index).getClass();
                            AppUtils.formatYearAndDay(recordCalendar);
                            scheduleEntries.get(index).getClass();
                            scheduleEntries.get(index).amount = paidRecords.get(index).amount;
                            scheduleEntries.get(index).codeName = paidRecords.get(index).codeName;
                        }
                    }
                }
                // The schedule and the paid records share one adapter and one list inside the
                // dialog.
                ScheduleAdapter scheduleAdapter = new ScheduleAdapter(paymentsCard, scheduleEntries);
                RecyclerView recyclerView2 = (RecyclerView) paymentsCard.getLayoutInflater().inflate(R.layout.dialog_listview, null);
                recyclerView2.setLayoutManager(new LinearLayoutManager(paymentsCard));
                recyclerView2.setAdapter(scheduleAdapter);
                alertDialogBuilder3.setView(recyclerView2);
                alertDialogBuilder3.show();
                return;
            default: {
                // The calculator gets the currency's minor units and the field's current value.
                // The request code tells the card which field the result is for: 88 single
                // payment, 5 amount, 8 target amount, 500 exchange rate.
                Intent intent = new Intent(paymentsCard, Calculator.class);
                intent.putExtra("MinorUnits", paymentsCard.currencyHelper.minorUnits);
                // The value text and its label open the same editor.
                if (view.getId() == R.id.singlePaymentText || view.getId() == R.id.singlePaymentLabel) {
                    intent.putExtra("AmountValue", paymentsCard.payment.singlePayment);
                    intent.putExtra("Header", paymentsCard.getResources().getString(R.string.single_payment) + ", " + paymentsCard.currencyHelper.symbol);
                    paymentsCard.startActivityForResult(intent, 88);
                    return;
                } else if (view.getId() == R.id.amountText || view.getId() == R.id.amountLabel) {
                    intent.putExtra("AmountValue", paymentsCard.payment.amount);
                    intent.putExtra("Header", paymentsCard.getResources().getString(R.string.payment) + ", " + paymentsCard.currencyHelper.symbol);
                    paymentsCard.startActivityForResult(intent, 5);
                    return;
                } else if (view.getId() == R.id.targetAmountText || view.getId() == R.id.targetAmountLabel) {
                    intent.putExtra("AmountValue", paymentsCard.payment.targetAmount);
                    intent.putExtra("Header", paymentsCard.getResources().getString(R.string.payment_target_amount) + ", " + paymentsCard.currencyHelper.symbol);
                    paymentsCard.startActivityForResult(intent, 8);
                    return;
                } else if (view.getId() == R.id.reminderText || view.getId() == R.id.reminderLabel) {
                    // The reminder views open the editor for the currency's exchange rate, with 7
                    // decimal places.
                    intent.putExtra("AmountValue", paymentsCard.currencyHelper.rate);
                    intent.putExtra("MinorUnits", paymentsCard.currencyHelper.minorUnits);
                    intent.putExtra("ExchangeRateDecimalPlaces", 7);
                    intent.putExtra("Header", paymentsCard.getResources().getString(R.string.current_exch_rate));
                    paymentsCard.startActivityForResult(intent, 500);
                    return;
                } else {
                    // Clicks from any other view do nothing.
                    return;
                }
            }
        }
    }
}
