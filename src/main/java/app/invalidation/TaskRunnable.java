package app.invalidation;

import app.callbacks.CategoriesContext;
import app.dashboard.SumRow;
import app.dashboard.WalletListHolder;
import app.gallery.AppUtils;
/* WorkManager's constraint tracker (mode 6), not compiled
import app.network.StateTracker;
import app.sync.state.StateListener;
*/
import app.ui.currency.Currency;
import app.ui.wallets.SelectionState;
import averages.AverageRow;
/* library internals of modes 1 and 3; NullChecks is Kotlin's Intrinsics
import background.StopRequest;
import checks.NullChecks;
import fonts.TypefaceCallback;
*/
import helpers.CategoryNames;
import jobs.UiTask;
/* WorkManager's cancel task (mode 14), not compiled
import jobs.WorkCancellation;
*/
import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.ThisApp;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.R;
import database.AppDatabase;
/* AppContext is AppCompatActivity; the rest are WorkManager internals of modes 2, 3 and 14
import screens.AppContext;
import work.CloudSync;
import work.RunToken;
import work.WorkExecutionListener;
import work.WorkProcessor;
import workspec.WorkId;
import workspec.WorkLauncher;
*/
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several small jobs; mode selects which one and how target and payload are read.
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    /**
     * The mode decides what target and payload must hold; a wrong pairing fails with a
     * ClassCastException inside run().
     */
    public TaskRunnable(Object target, int i5, Object payload) {
        this.mode = i5;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used by the third SerialExecutor kind. It selects mode 15, with the command in target and
     * the executor in payload.
     */
    /* A serial executor's wrapper (mode 15); SerialExecutor copies library executors and stays
       out of the build; not compiled.
    public TaskRunnable(SerialExecutor executor, Runnable command) {
        this.mode = 15;
        this.payload = executor;
        this.target = command;
    }
    */

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                /* Room's TransactionExecutor wrapper; SerialExecutor copies it and stays out; not compiled.
                final SerialExecutor owner = (SerialExecutor) this.payload;
                NullChecks.checkParameter("$command", (Runnable) this.target);
                NullChecks.checkParameter("this$0", owner);
                // The finally block calls scheduleNext even when the command throws, so later
                // queued commands still run.
                try {
                    ((Runnable) this.target).run();
                    return;
                }
                finally {
                    owner.scheduleNext();
                }
                */
                return;
            case 1:
                /* ResourcesCompat's font callback task, which core keeps private; not compiled.
                ((TypefaceCallback) this.target).onTypefaceLoaded((Typeface) this.payload);
                */
                return;
            case 2:
                /* WorkManager's Processor, whose lock and listeners WorkManager keeps private; not compiled.
                final WorkProcessor processor = (WorkProcessor) this.target;
                final WorkId workId = (WorkId) this.payload;
                synchronized (processor.lock) {
                    for (final WorkExecutionListener listener : (ArrayList<WorkExecutionListener>) processor.listeners) {
                        listener.onExecuted(workId, false);
                    }
                }
                */
                return;
            case 3:
                /* A WorkManager stop task whose classes WorkManager keeps private; not compiled.
                ((WorkLauncher) ((StopRequest) this.target).launcher).stopWork((RunToken) this.payload, 3);
                */
                return;
            case 4:
                final Context context = (AppCompatActivity) ((CategoriesContext) this.target).target;
                // Each row's amount is divided by the rate in payload, truncated to 7 places. For
                // example, 10 at a rate of 3 is stored as 3.3333333. A zero rate throws an
                // ArithmeticException.
                final Cursor query = context.getContentResolver().query(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns, (String)null, (String[])null, (String)null);
                try {
                while (query.moveToNext()) {
                    final ContentValues contentValues = new ContentValues();
                    final BigDecimal dividedForDb = CategoryNames.readDecimal(query, "PurchaseItemAmount").divide((BigDecimal)this.payload, 7, RoundingMode.DOWN);
                    contentValues.put("PurchaseItemAmountInDollars", dividedForDb.doubleValue());
                    context.getContentResolver().update(DataProvider.purchaseItemsUri, contentValues, "_id = " + query.getInt(query.getColumnIndexOrThrow("_id")), null);
                }
                } finally {
                    query.close();
                }
                return;
            case 5:
                /* a read of a private datatransport field
                int schedulerField = JobInfoSchedulerService.q;
                */
                ((JobInfoSchedulerService)this.target).jobFinished((JobParameters)this.payload, false);
                return;
            case 6:
                /* WorkManager's constraint-tracker notification, on its private state; not compiled.
                final Iterator iterator = ((List)this.target).iterator();
                while (iterator.hasNext()) {
                    ((StateListener)iterator.next()).onStateChanged(((StateTracker)this.payload).currentState);
                }
                */
                return;
            case 7:
                final SumRow sumRow = (SumRow)this.target;
                final Calendar instance = Calendar.getInstance(TimeZone.getDefault());
                final String formatYearAndDay = AppUtils.formatYearAndDay(instance);
                // Moving the day within the month leaves year and month unchanged, and the day key
                // was read before this change.
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
                final BigDecimal[] array = new BigDecimal[4];
                array[0] = sumRow.sumByFilter("Records.DayInYear = " + formatYearAndDay);
                // Calendar months are zero-based, so 1 is added to match the stored month.
                array[1] = sumRow.sumByFilter("Records.Year = " + instance.get(Calendar.YEAR) + " AND Records.Month = " + (instance.get(Calendar.MONTH) + 1));
                array[2] = sumRow.sumByFilter("Records.Year = " + instance.get(Calendar.YEAR));
                // An empty filter sums every record.
                array[3] = sumRow.sumByFilter("");
                ((Handler)this.payload).post(new TaskRunnable(sumRow, 8, array));
                return;
            case 8:
                final SumRow sumRow2 = (SumRow)this.target;
                final Currency currency = sumRow2.state;
                final String string = ThisApp.instance.getResources().getString(sumRow2.rowHeaderRessId, currency.symbol);
                sumRow2.headerView.setText(string);
                final BigDecimal[] sums = (BigDecimal[])this.payload;
                sumRow2.valueView1.setText(AppUtils.formatAmount(sums[0], currency.minorUnits, false));
                sumRow2.valueView2.setText(AppUtils.formatAmount(sums[1], currency.minorUnits, false));
                sumRow2.valueView3.setText(AppUtils.formatAmount(sums[2], currency.minorUnits, false));
                sumRow2.valueView4.setText(AppUtils.formatAmount(sums[3], currency.minorUnits, false));
                return;
            case 9:
                final AverageRow averageRow = (AverageRow)this.target;
                final BigDecimal[] alternatives = new BigDecimal[4];
                final Calendar instance2 = Calendar.getInstance(TimeZone.getDefault());
                final Calendar instance3 = Calendar.getInstance(TimeZone.getDefault());
                // These are today's values and serve as the day counts for the month and year
                // averages.
                final int dayOfMonth = instance3.get(Calendar.DAY_OF_MONTH);
                final int dayOfYear = instance3.get(Calendar.DAY_OF_YEAR);
                final Calendar instance4 = Calendar.getInstance(TimeZone.getDefault());
                Date firstDate = new Date();
                final Cursor query2 = ((Context)averageRow.context).getContentResolver().query(DataProvider.simpleRecordsUri, new String[] { "MIN(DayInYear)", "Year", "Month", "Day" }, (String)null, (String[])null, (String)null);
                while (query2.moveToNext()) {
                    final int day = query2.getInt(query2.getColumnIndex("Day"));
                    // Calendar months are zero-based, so the stored month is reduced by 1.
                    instance4.set(query2.getInt(query2.getColumnIndex("Year")), query2.getInt(query2.getColumnIndex("Month")) - 1, day);
                    firstDate = instance4.getTime();
                }
                query2.close();
                // days since the first record, counting today
                final int n = (int)(1L + Math.abs(Calendar.getInstance(TimeZone.getDefault()).getTime().getTime() - firstDate.getTime()) / 86400000L);
                instance2.set(Calendar.DAY_OF_MONTH, 1);
                // DayInYear keys are the year followed by a 3-digit day of the year. For example,
                // day 45 of year Y gives Y followed by "045".
                final String monthStartKey = "" + instance2.get(Calendar.YEAR) + AppUtils.padNumber(instance2.get(Calendar.DAY_OF_YEAR), 3);
                instance2.set(Calendar.DAY_OF_MONTH, instance2.getActualMaximum(Calendar.DAY_OF_MONTH));
                final String monthEndKey = "" + instance2.get(Calendar.YEAR) + AppUtils.padNumber(instance2.get(Calendar.DAY_OF_YEAR), 3);
                final String yearStartKey = instance2.get(Calendar.YEAR) + "001";
                // The last day of a year is always 365 or 366, so it needs no padding.
                final String yearEndKey = "" + instance2.get(Calendar.YEAR) + instance2.getActualMaximum(Calendar.DAY_OF_YEAR);
                final BigDecimal monthSum = averageRow.sumByFilter(" AND Records.DayInYear >= " + monthStartKey + " AND Records.DayInYear <= " + monthEndKey);
                final Currency currency2 = averageRow.currency;
                // The month sum is divided by the days elapsed so far, not by the length of the
                // month. For example, 300 spent by day 10 averages 30.
                alternatives[1] = monthSum.divide(new BigDecimal(dayOfMonth), currency2.minorUnits, RoundingMode.DOWN);
                alternatives[2] = averageRow.sumByFilter(" AND Records.DayInYear >= " + yearStartKey + " AND Records.DayInYear <= " + yearEndKey).divide(new BigDecimal(dayOfYear), currency2.minorUnits, RoundingMode.DOWN);
                // Index 0 is never set. Mode 10 shows a dash for the day value instead of reading
                // it.
                alternatives[3] = averageRow.sumByFilter("").divide(new BigDecimal((n != 0) ? n : 1), currency2.minorUnits, RoundingMode.DOWN);
                ((Handler)this.payload).post(new TaskRunnable(averageRow, 10, alternatives));
                return;
            case 10:
                final AverageRow averageRow2 = (AverageRow)this.target;
                final Currency currency3 = averageRow2.currency;
                final String string2 = ThisApp.instance.getResources().getString(averageRow2.labelRes, currency3.symbol);
                averageRow2.headerView.setText(string2);
                averageRow2.dayValueView.setText("-");
                final BigDecimal[] averages = (BigDecimal[])this.payload;
                averageRow2.monthValueView.setText(AppUtils.formatAmount(averages[1], currency3.minorUnits, false));
                averageRow2.yearValueView.setText(AppUtils.formatAmount(averages[2], currency3.minorUnits, false));
                averageRow2.totalValueView.setText(AppUtils.formatAmount(averages[3], currency3.minorUnits, false));
                return;
            case 11:
                final WalletListHolder walletListHolder = (WalletListHolder)this.target;
                BigDecimal add = BigDecimal.ZERO;
                // amounts in other currencies, converted by their own rate
                BigDecimal converted = add;
                // Hidden accounts are left out of the total.
                for (final Object item : (ArrayList)this.payload) {
                    final SelectionState accountSelection = (SelectionState)item;
                    if (accountSelection.excludeFromTotal) {
                        continue;
                    }
                    if (walletListHolder.currency.code.equals(accountSelection.currencyCode)) {
                        add = add.add(accountSelection.amount);
                    }
                    else {
                        final BigDecimal balance = accountSelection.amount;
                        final BigDecimal rate = accountSelection.currencyRate;
                        // Accounts whose rate is zero or negative are skipped, which avoids
                        // dividing by zero.
                        if (rate.compareTo(BigDecimal.ZERO) > 0) {
                            // Each foreign balance is first brought to the common base. For
                            // example, 50 at rate 2 gives 25, and multiplying by the main
                            // currency's rate of 1 gives 25.
                            converted = converted.add(balance.divide(rate, 7, RoundingMode.DOWN));
                        }
                    }
                }
                final BigDecimal setScale = add.add(converted.multiply(walletListHolder.currency.rate)).setScale(7, RoundingMode.DOWN);
                final Activity activity = walletListHolder.activity;
                final String string3 = activity.getResources().getString(R.string.amount_with_suffix, new Object[] { AppUtils.formatAmount(setScale, walletListHolder.currency.minorUnits, false), walletListHolder.currency.symbol });
                final TypedValue typedValue = new TypedValue();
                // A negative total resolves a different theme attribute than a zero or positive
                // one.
                if (setScale.compareTo(BigDecimal.ZERO) < 0) {
                    activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                }
                else {
                    activity.getTheme().resolveAttribute(R.attr.textColorAmount, typedValue, true);
                }
                // The text and colour are computed here and applied on the UI thread.
                activity.runOnUiThread((Runnable)new UiTask(walletListHolder, string3, typedValue, 6));
                return;
            case 12:
                final String tag = DatabaseSetupActivity.TAG;
                final DatabaseSetupActivity setupActivity = (DatabaseSetupActivity)this.target;
                Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                final ProgressBar progressBar = setupActivity.progressBar;
                if (progressBar != null) {
                    progressBar.setIndeterminate(true);
                    final ProgressBar progressBar2 = setupActivity.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(0);
                        setupActivity.getBinding().progressText.setText((int)this.payload);
                        setupActivity.getBinding().progressText.setVisibility(0);
                        return;
                    }
                    // throwUninitialized throws, so the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            case 13:
                final String tag2 = DatabaseSetupActivity.TAG;
                final DatabaseSetupActivity setupActivity2 = (DatabaseSetupActivity)this.target;
                Toast.makeText(setupActivity2, (CharSequence)((String)this.payload), 0).show();
                setupActivity2.updateDropboxUi();
                return;
            case 14:
                /* WorkManager's cancel-by-id task, on WorkManager internals; not compiled.
                final String string4 = ((UUID)this.payload).toString();
                NullChecks.checkExpression("id.toString()", string4);
                WorkCancellation.cancelWorkById((CloudSync)this.target, string4);
                */
                return;
            case 15:
                /* A serial executor's wrapper; SerialExecutor copies library executors and stays out; not
                   compiled.
                final Runnable command = (Runnable)this.target;
                final SerialExecutor executor = (SerialExecutor)this.payload;
                try {
                    command.run();
                }
                finally {
                    executor.scheduleNext();
                }
                */
                return;
            default:
                final WalletCard walletCard = (WalletCard)this.target;
                final String rateText = (String)this.payload;
                // A non-null text is parsed into the rate, and malformed text throws a
                // NumberFormatException. Null re-enables the rate inputs that the web-rate box
                // disabled.
                if (rateText != null) {
                    walletCard.currencyState.rate = new BigDecimal(rateText);
                    walletCard.updateRateView();
                }
                else {
                    walletCard.rateView.setEnabled(true);
                    walletCard.currencyLabelView.setEnabled(true);
                    walletCard.positionView.setEnabled(true);
                }
                return;
        }
    }
}
