/*
 * Drives a period picker with three parts: a spinner of ten named periods, two date fields for a
 * custom range, and a periodicity spinner for a repeating period. All state lives in periodValues,
 * a three-slot array, and dates in it are written as the four-digit year followed by day-of-year
 * digits. The constructor builds the period list, sets fallback dates and calls
 * applyPeriodSelection. That method hides every optional view, then either clears the dates for a
 * fixed period or reveals the matching controls through showCustomPeriod or showRepetitivePeriod.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.os.ConfigurationCompat;
import com.dortezo.oleg.wallets.R;
import app.gallery.AppUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class DatePeriodFilter extends FormRow {
    public final Context context;
    public final View dialogView;
    /**
     * Slot 0 is the period code and slot 1 the start date. Slot 2 is the end date, or the
     * periodicity key for a repeating period. writeValues swaps the whole array.
     */
    public String[] periodValues;
    public final TextView startDateView;
    public final TextView endLabelView;
    public final TextView startLabelView;
    public final Spinner periodSpinner;
    public final Spinner periodicitySpinner;
    public final TextView endDateView;
    /**
     * Both calendars start at the current time. showCustomPeriod and showRepetitivePeriod
     * overwrite only YEAR and DAY_OF_YEAR, so the time-of-day fields keep their construction
     * values.
     */
    public final Calendar startCalendar;
    public final Calendar endCalendar;
    /**
     * An end date waiting to be applied. readValues copies it into slot 2, while showCustomPeriod
     * and clearPeriodDates discard it.
     */
    public String pendingEndDate;
    /**
     * Fallback start and end values, restored into slots 1 and 2 when those slots are empty. They
     * are set once, in the constructor.
     */
    public final String startValue;
    public final String endValue;
    /**
     * Spinner rows as maps, with a display label under "Period" and a code under "PeriodCode".
     * Insertion order fixes the positions that indexOfPeriod returns.
     */
    public final java.util.ArrayList periodItems;

    public DatePeriodFilter(
            ArrayList baseItems,
            ConstraintLayout dialogContainer,
            String[] periodValues
    ) {
        // Inflates the period layout without attaching it to a parent and passes it to the private
        // constructor.
        this(
                baseItems,
                dialogContainer,
                LayoutInflater.from(dialogContainer.getContext()).inflate(R.layout.dialog_item_period, null),
                periodValues
        );
    }

    private DatePeriodFilter(
            ArrayList baseItems,
            ConstraintLayout dialogContainer,
            View dialogView,
            String[] periodValues
    ) {
        super(
                baseItems,
                dialogContainer,
                dialogContainer.findViewById(R.id.positive_button),
                dialogContainer.findViewById(R.id.negative_button),
                dialogView
        );
        Context periodContext = dialogContainer.getContext();
        this.context = periodContext;
        this.dialogView = dialogView;
        this.periodValues = periodValues;
        this.periodSpinner = dialogView.findViewById(R.id.period_spinner);
        this.periodicitySpinner = dialogView.findViewById(R.id.periodicity_spinner);
        this.startDateView = dialogView.findViewById(R.id.start_date_text);
        this.startLabelView = dialogView.findViewById(R.id.start_date_label);
        this.endLabelView = dialogView.findViewById(R.id.end_date_label);
        this.endDateView = dialogView.findViewById(R.id.end_date_text);
        // Calendar.get(1) and get(6) below read YEAR and DAY_OF_YEAR from this calendar, which is
        // set to now.
        Calendar timezonedBase = Calendar.getInstance(TimeZone.getDefault());
        this.startCalendar = Calendar.getInstance(TimeZone.getDefault());
        this.endCalendar = Calendar.getInstance(TimeZone.getDefault());
        timezonedBase.setTime(new Date());
        // With no saved values, starts from a fresh three-slot array that defaults to the current
        // day. Slots 1 and 2 are filled by the last branch below.
        if (periodValues == null) {
            this.periodValues = new String[3];
            this.periodValues[0] = "currentday";
        }
        HashMap currentDay = new HashMap();
        HashMap currentWeek = new HashMap();
        HashMap currentMonth = new HashMap();
        HashMap currentYear = new HashMap();
        HashMap yesterday = new HashMap();
        HashMap lastWeek = new HashMap();
        HashMap lastMonth = new HashMap();
        HashMap lastYear = new HashMap();
        HashMap custom = new HashMap();
        HashMap history = new HashMap();
        currentDay.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodDay));
        currentWeek.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodCWeek));
        currentMonth.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodCMonth));
        currentYear.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodCYear));
        yesterday.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodYDay));
        lastWeek.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodLWeek));
        lastMonth.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodLMonth));
        lastYear.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodLYear));
        custom.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodCustom));
        history.put("Period", periodContext.getResources().getString(R.string.Filter_PeriodRepetitive));
        currentDay.put("PeriodCode", "currentday");
        currentWeek.put("PeriodCode", "currentweek");
        currentMonth.put("PeriodCode", "currentmonth");
        currentYear.put("PeriodCode", "currentyear");
        yesterday.put("PeriodCode", "yesterday");
        lastWeek.put("PeriodCode", "previousweek");
        lastMonth.put("PeriodCode", "previousmonth");
        lastYear.put("PeriodCode", "previousyear");
        custom.put("PeriodCode", "customperiod");
        history.put("PeriodCode", "repetitiveperiod");
        // Spinner order is current day, week, month and year, then yesterday and the previous
        // week, month and year, then custom and repeating.
        java.util.ArrayList periodItems = new java.util.ArrayList();
        this.periodItems = periodItems;
        periodItems.add(currentDay);
        periodItems.add(currentWeek);
        periodItems.add(currentMonth);
        periodItems.add(currentYear);
        periodItems.add(yesterday);
        periodItems.add(lastWeek);
        periodItems.add(lastMonth);
        periodItems.add(lastYear);
        periodItems.add(custom);
        periodItems.add(history);
        // The adapter shows only the "Period" label of each map, in spinner_text.
        this.periodSpinner.setAdapter(new SimpleAdapter(
                periodContext,
                periodItems,
                R.layout.spinner_row,
                new String[]{"Period"},
                new int[]{R.id.spinner_text}
        ));
        // startValue and endValue are final and must be assigned before showCustomPeriod runs,
        // because it falls back to them. A custom period keeps its saved range as those fallbacks.
        if (this.periodValues[0].equals("customperiod")) {
            String[] pValueRef = this.periodValues;
            this.startValue = pValueRef[1];
            this.endValue = pValueRef[2];
            this.showCustomPeriod();
        } else if (this.periodValues[0].equals("repetitiveperiod")) {
            this.startValue = this.periodValues[1];
            this.endValue = timezonedBase.get(1) + AppUtils.padToThreeDigits(timezonedBase.get(6));
            this.showRepetitivePeriod();
        } else {
            // For a fixed period, both fallbacks are today and are also written into slots 1 and
            // 2. applyPeriodSelection then clears those slots, leaving the fallbacks for a later
            // switch to a custom range.
            String defaultStart = timezonedBase.get(1) + AppUtils.padToThreeDigits(timezonedBase.get(6));
            this.startValue = defaultStart;
            this.endValue = timezonedBase.get(1) + AppUtils.padToThreeDigits(timezonedBase.get(6));
            String[] pValueRef = this.periodValues;
            pValueRef[1] = defaultStart;
            pValueRef[2] = this.endValue;
        }
        // Runs for every start mode. A custom or repeating period therefore has its show method
        // called a second time, through this switch.
        this.applyPeriodSelection();
        this.periodSpinner.setOnItemSelectedListener(new PeriodSelectionListener(this, 1));
    }

    @Override
    public String[] readValues() {
        // A pending end date replaces slot 2 before the array is returned. The array is the live
        // field, so callers share it with later edits.
        if (this.pendingEndDate != null) {
            this.periodValues[2] = this.pendingEndDate;
        }
        return this.periodValues;
    }

    /**
     * Linear scan that matches the displayed label, not the code. Returns the last matching
     * position, or -1 when no label matches.
     */
    public int indexOfPeriod(String chosenPeriod) {
        int chosenIndex = -1;
        int index = 0;
        while (index < this.periodItems.size()) {
            if (((Map) this.periodItems.get(index)).get("Period").toString().equals(chosenPeriod)) {
                chosenIndex = index;
            }
            index++;
        }
        return chosenIndex;
    }

    public void applyPeriodSelection() {
        View customContainer = this.periodSpinner;
        View repetitiveContainer = this.periodicitySpinner;
        // Resets to a baseline first: the periodicity spinner, both date fields and both labels
        // are hidden, and the date fields are disabled. The chosen mode then shows only what it
        // needs.
        repetitiveContainer.setVisibility(View.GONE);
        TextView textView0 = this.startDateView;
        textView0.setVisibility(View.GONE);
        TextView dateEnd = this.endDateView;
        dateEnd.setVisibility(View.GONE);
        this.startLabelView.setVisibility(View.GONE);
        this.endLabelView.setVisibility(View.GONE);
        this.startDateView.setEnabled(false);
        dateEnd.setEnabled(false);
        String appliedValue = this.periodValues[0];
        // Dereferences the code, so a null slot 0 throws NullPointerException before the lookup.
        appliedValue.getClass();
        int i = -1;
        Context periodContext = this.context;
        // Maps each code to a case number. An unknown code leaves i at -1, so nothing is selected
        // and every optional view stays hidden.
        switch (appliedValue) {
            case "yesterday":
                i = 0;
                break;
            case "previousweek":
                i = 1;
                break;
            case "previousyear":
                i = 2;
                break;
            case "currentday":
                i = 3;
                break;
            case "previousmonth":
                i = 4;
                break;
            case "currentweek":
                i = 5;
                break;
            case "currentyear":
                i = 6;
                break;
            case "customperiod":
                i = 7;
                break;
            case "currentmonth":
                i = 8;
                break;
            case "repetitiveperiod":
                i = 9;
                break;
        }
        // Fixed periods select their spinner row by label, write the same code back to slot 0 and
        // clear both date slots. Custom and repeating modes hand off to their show methods.
        switch (i) {
            case 0:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodYDay)));
                this.periodValues[0] = "yesterday";
                this.clearPeriodDates();
                break;
            case 1:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodLWeek)));
                this.periodValues[0] = "previousweek";
                this.clearPeriodDates();
                break;
            case 2:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodLYear)));
                this.periodValues[0] = "previousyear";
                this.clearPeriodDates();
                break;
            case 3:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodDay)));
                this.periodValues[0] = "currentday";
                this.clearPeriodDates();
                break;
            case 4:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodLMonth)));
                this.periodValues[0] = "previousmonth";
                this.clearPeriodDates();
                break;
            case 5:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodCWeek)));
                this.periodValues[0] = "currentweek";
                this.clearPeriodDates();
                break;
            case 6:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodCYear)));
                this.periodValues[0] = "currentyear";
                this.clearPeriodDates();
                break;
            case 7:
                this.showCustomPeriod();
                break;
            case 8:
                ((Spinner) customContainer).setSelection(this.indexOfPeriod(periodContext.getResources().getString(R.string.Filter_PeriodCMonth)));
                this.periodValues[0] = "currentmonth";
                this.clearPeriodDates();
                break;
            case 9:
                this.showRepetitivePeriod();
                break;
        }
    }

    public void showCustomPeriod() {
        this.startDateView.setVisibility(View.VISIBLE);
        this.endDateView.setVisibility(View.VISIBLE);
        this.startLabelView.setVisibility(View.VISIBLE);
        this.endLabelView.setVisibility(View.VISIBLE);
        View customContainer = this.dialogView.findViewById(R.id.periodicity_spinner);
        customContainer.setVisibility(View.GONE);
        this.periodSpinner.setSelection(this.indexOfPeriod(this.context.getResources().getString(R.string.Filter_PeriodCustom)));
        this.startDateView.setEnabled(true);
        this.endDateView.setEnabled(true);
        // Falls back to the constructor dates when either slot is empty or an end date is pending,
        // and discards that pending date. Example: after a fixed period has cleared slots 1 and 2,
        // switching to custom restores startValue and endValue.
        if (this.periodValues[1] == null
                || this.periodValues[2] == null
                || this.pendingEndDate != null) {
            this.periodValues[1] = this.startValue;
            this.periodValues[2] = this.endValue;
            this.pendingEndDate = null;
        }
        Calendar cStart = this.startCalendar;
        // Splits slot 1 as year then day of year: characters 0-3 give the year and the rest gives
        // the day, so a tail of "045" yields day 45. A value shorter than four characters, or one
        // with non-digits, throws here.
        int startYear = Integer.parseInt(this.periodValues[1].substring(0, 4));
        cStart.set(1, startYear);
        cStart.set(6, Integer.parseInt(this.periodValues[1].substring(4)));
        Calendar cEnd = this.endCalendar;
        int endYear = Integer.parseInt(this.periodValues[2].substring(0, 4));
        cEnd.set(1, endYear);
        cEnd.set(6, Integer.parseInt(this.periodValues[2].substring(4)));
        // Shows the rebuilt dates in the two fields. The start field's DatePickerClickListener
        // gets mode 0 and the end field's gets mode 1.
        this.setDateText(cStart.getTime(), this.startDateView);
        this.setDateText(cEnd.getTime(), this.endDateView);
        TextView endBtn = this.startDateView;
        endBtn.setOnClickListener(new DatePickerClickListener(this, 0));
        TextView endBtn2 = this.endDateView;
        endBtn2.setOnClickListener(new DatePickerClickListener(this, 1));
    }

    /**
     * Uses the long date style of the first locale in the current resource configuration, not the
     * JVM default locale.
     */
    public void setDateText(Date thisThing, TextView targetView) {
        DateFormat defaultDateFormat = DateFormat.getDateInstance(DateFormat.LONG, androidx.core.os.ConfigurationCompat.getLocales(this.context.getResources().getConfiguration()).get(0));
        targetView.setText(defaultDateFormat.format(thisThing));
    }

    /**
     * Empties both date slots and drops any pending end date. Every fixed period calls this, so
     * only the code in slot 0 stays meaningful.
     */
    public void clearPeriodDates() {
        this.periodValues[1] = null;
        this.periodValues[2] = null;
        this.pendingEndDate = null;
    }

    @Override
    public void writeValues(String[] valuesToApply) {
        this.periodValues = valuesToApply;
    }

    /**
     * Repeating mode needs a start date and a periodicity. The end label is hidden, and the end
     * field is left as applyPeriodSelection set it.
     */
    public void showRepetitivePeriod() {
        this.startDateView.setVisibility(View.VISIBLE);
        this.startLabelView.setVisibility(View.VISIBLE);
        this.endLabelView.setVisibility(View.GONE);
        this.dialogView.findViewById(R.id.periodicity_spinner).setVisibility(View.VISIBLE);
        this.periodSpinner.setSelection(this.indexOfPeriod(this.context.getResources().getString(R.string.Filter_PeriodRepetitive)));
        this.startDateView.setEnabled(true);
        // Only the start falls back, to startValue. Slot 2 is not a date here and is read below as
        // a periodicity key.
        if (this.periodValues[1] == null) {
            this.periodValues[1] = this.startValue;
        }
        Calendar cStart = this.startCalendar;
        int startYear = Integer.parseInt(this.periodValues[1].substring(0, 4));
        cStart.set(1, startYear);
        cStart.set(6, Integer.parseInt(this.periodValues[1].substring(4)));
        // Applies the same long-style, first-locale formatting as setDateText, inline, to the
        // start field. That field's listener gets mode 2.
        DateFormat defaultDateFormat = DateFormat.getDateInstance(DateFormat.LONG, androidx.core.os.ConfigurationCompat.getLocales(this.context.getResources().getConfiguration()).get(0));
        this.startDateView.setText(defaultDateFormat.format(cStart.getTime()));
        this.startDateView.setOnClickListener(new DatePickerClickListener(this, 2));
        // Rebuilt on every call from the Periodicity_Values array, pairing each raw key with
        // display text from AppUtils.getFrequencyName.
        java.util.ArrayList periodicityItems = new java.util.ArrayList();
        String[] nameValues = this.context.getResources().getStringArray(R.array.Periodicity_Values);
        int selectionIndex = 0;
        for (int i2 = 0; i2 < nameValues.length; i2++) {
            HashMap thisItem = new HashMap();
            thisItem.put("PeriodicityKey", nameValues[i2]);
            thisItem.put("PeriodicityText", AppUtils.getFrequencyName(nameValues[i2]));
            periodicityItems.add(thisItem);
            // The last key equal to slot 2 wins. If none matches, including when slot 2 is null,
            // the first periodicity stays selected.
            if (nameValues[i2].equals(this.periodValues[2])) {
                selectionIndex = i2;
            }
        }
        SimpleAdapter periodicityList = new SimpleAdapter(this.context, periodicityItems, R.layout.spinner_row, new String[]{"PeriodicityText"}, new int[]{R.id.spinner_text});
        this.periodicitySpinner.setAdapter(periodicityList);
        this.periodicitySpinner.setSelection(selectionIndex);
        this.periodicitySpinner.setOnItemSelectedListener(new PeriodSelectionListener(this, 0));
    }
}
