/*
 * Drives a dashboard card with a pie chart of category sums for one money flow. A flow of "+"
 * means money in and anything else money out, and the flow picks the preference keys, title and
 * colours. The constructor finds the views and wires PaneCallbacks and ActionClickListener
 * instances, which share pieMode, selectedKey, rangeClause and filterClause with this holder.
 * Slice taps move pieMode from 1 to 2 to 3 through refreshChart, while the back, title and filter
 * taps go back up through reset or refreshChart. refreshChart queries with both clauses, builds
 * the data set, applies the chart preferences and animates the result.
 */
package app.dashboard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.internal.ads.nd;

import helpers.CategoryNames;
import app.support.CurrencyValueFormatter;
import app.gallery.AppUtils;
import app.ui.currency.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.dortezo.oleg.wallets.R;

public final class PieChartHolder extends ImageViewHolder {
    public final Activity activity;
    public final TextView amountView;
    public final ImageView backButton;
    /**
     * These preference keys default to the expense set; the constructor swaps them all for income
     * keys when flow is "+".
     */
    public String dayKey = "date_pane_expense_date";
    public final String flow;
    public final ImageButton filterButton;
    /**
     * Holds the filter panel's condition, stored with a leading " AND " or left empty, and
     * appended after rangeClause in the query.
     */
    public String filterClause = "";
    public String filterKey = "date_pane_expense_filter";
    public final Currency formatter;
    public final ImageView iconView;
    public int month = 0;
    public String monthKey = "date_pane_expense_month";
    public final PieChart pieChart;
    /**
     * Drill-down depth: 1 is the top level, 2 a category's children and 3 one level further; reset
     * returns it to 1.
     */
    public int pieMode = 1;
    public String rotationKey = "expenses_pie_chart_rotation_angle";
    /**
     * PaneCallbacks.onCustomPeriod fills this with a DayInYear range, or sets it empty when the
     * start date is "-1".
     */
    public String rangeClause = null;
    /**
     * Holds the category shown in mode 2, so that a step back from mode 3 can redraw it.
     */
    public int selectedKey = 0;
    public final ImageView shareButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public int titleRes = R.string.money_out_caps;
    public String yearKey = "date_pane_expense_year";

    public PieChartHolder(View itemView, Activity activity, String flow) {
        super(itemView);
        this.activity = activity;
        activity.getContentResolver();
        this.flow = flow;
        this.formatter = new Currency();
        this.formatter.loadBaseCurrency();
        // Only the exact string "+" selects the income keys and the money-in title.
        if (flow.equals("+")) {
            this.yearKey = "date_pane_income_year";
            this.monthKey = "date_pane_income_month";
            this.dayKey = "date_pane_income_date";
            this.filterKey = "date_pane_income_filter";
            this.rotationKey = "income_pie_chart_rotation_angle";
            this.titleRes = R.string.money_in_caps;
        }
        this.iconView = (ImageView) itemView.findViewById(R.id.btn_overflow);
        this.pieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
        this.titleView = (TextView) itemView.findViewById(R.id.lbl_pie_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.lbl_pie_subtitle);
        this.backButton = (ImageView) itemView.findViewById(R.id.btn_back);
        this.amountView = (TextView) itemView.findViewById(R.id.lbl_pie_amount);
        this.filterButton = (ImageButton) itemView.findViewById(R.id.btn_filter);
        this.shareButton = (ImageView) itemView.findViewById(R.id.btn_share);
        PaneCallbacks paneListener = new PaneCallbacks(this, 0);
        PaneCallbacks filterListener = new PaneCallbacks(this, 1);
        // The panel gets two PaneCallbacks; whatever their kind, both call reset from onReset,
        // which redraws the top level with the clauses then current.
        new DateFilterPanel(activity, itemView, this.yearKey, this.monthKey, this.dayKey, this.filterKey, paneListener, filterListener);
        PaneCallbacks chartListener = new PaneCallbacks(this, 3);
        // One listener serves the back button and the title, and ActionClickListener tells them
        // apart by view id.
        ActionClickListener resetListener = new ActionClickListener(this, 0);
        this.filterButton.setOnClickListener(new ActionClickListener(this, 1));
        this.backButton.setOnClickListener(resetListener);
        this.titleView.setOnClickListener(resetListener);
        this.iconView.setOnClickListener(new ActionClickListener(this, 2));
        this.shareButton.setOnClickListener(new ActionClickListener(this, 3));
        // Only the chart is checked for null; the other views are used unchecked, so the layout
        // must contain them.
        if (this.pieChart != null) {
            this.pieChart.setOnChartValueSelectedListener(chartListener);
        }
    }

    @Override
    public final void bind() {
        // Binding sets only the title; nothing here redraws the chart.
        this.titleView.setText(this.titleRes);
    }

    /**
     * Returns to the top level. It hides the filter button (8 is View.GONE), restores the flow's
     * title, clears the subtitle and month, then redraws with key 0 and no record so the title is
     * kept.
     */
    public final void reset() {
        this.filterButton.setVisibility(8);
        this.pieMode = 1;
        this.titleView.setText(this.titleRes);
        this.subtitleView.setText("");
        this.month = 0;
        refreshChart(0, null);
    }

    /**
     * Redraws the chart for the children of key under the current clauses. PaneCallbacks changes
     * pieMode only after this call, so the title logic below sees the mode the tap started from. A
     * tap in mode 1 titles the card with the record's label; a tap in mode 2 underlines the title
     * and names the record in the subtitle.
     */
    public final void refreshChart(long key, ExpenseRecord expenseRecord) {
        nd sumMaster = new nd(this.flow);
        // key is narrowed to int, and the condition passed is rangeClause followed by
        // filterClause.
        List<ExpenseRecord> expenseRecords = sumMaster.sumsByCategory(sumMaster.parentOrTop((int) key), this.rangeClause + this.filterClause);
        // The show-amount preference is stored as text and defaults to true; only a value that
        // parses as true keeps the amount visible.
        if (Boolean.parseBoolean(prefs.AppPreferences.getString(CategoryNames.keyFor("pie_chart_show_amount", this.flow), Boolean.toString(true)))) {
            this.amountView.setVisibility(0);
        } else {
            this.amountView.setVisibility(8);
        }
        // With no rows, only the top level clears the chart and shows the no-data text; deeper
        // keys return and leave the previous chart drawn.
        if (expenseRecords.size() == 0) {
            if (key == 0) {
                this.amountView.setVisibility(8);
                this.pieChart.clear();
                this.pieChart.invalidate();
                this.pieChart.setNoDataText(this.activity.getResources().getString(R.string.no_chart_data));
            }
            return;
        }
        if (expenseRecord != null) {
            if (this.pieMode == 2) {
                String lbl = this.titleView.getText().toString();
                SpannableString pieTitle = new SpannableString(lbl);
                // The underline marks the title as the tap target that ActionClickListener uses in
                // mode 3 to step back to mode 2.
                pieTitle.setSpan(new UnderlineSpan(), 0, pieTitle.length(), 0);
                this.titleView.setText(pieTitle);
                this.subtitleView.setText("-> " + expenseRecord.label);
            } else if (this.pieMode == 1) {
                this.titleView.setText(expenseRecord.label);
            } else if (this.pieMode == 3) {
                // In mode 3 a call with a record returns before drawing, so the chart stays as it
                // is.
                return;
            }
        }
        ArrayList entries = new ArrayList();
        this.amountView.setText(new SumRow(this.flow, null, 0).sumByFilter("").toPlainString());
        Resources resources = this.itemView.getContext().getResources();
        BigDecimal x = (BigDecimal) sumMaster.total;
        Currency currency = this.formatter;
        // This replaces the text set just above; the shown amount is sumMaster.total, formatted
        // with the currency's minor units and symbol.
        this.amountView.setText(resources.getString(R.string.amount_with_suffix, AppUtils.formatAmount(x, currency.minorUnits, false), currency.symbol));
        for (int i = 0; i < expenseRecords.size(); i++) {
            float amount = expenseRecords.get(i).amount.floatValue();
            String note = expenseRecords.get(i).label;
            PieEntry entry = new PieEntry();
            entry.r = null;
            // Each entry gets the row's amount as a float in q, its label in t and, a few lines
            // on, the row itself in r.
            entry.q = amount;
            entry.s = 0.0f;
            entry.t = note;
            entry.r = expenseRecords.get(i);
            entries.add(entry);
        }
        // The data set's fields are filled directly: one placeholder colour, then the entries;
        // parts of this are overwritten further down.
        PieDataSet dataSet = new PieDataSet();
        dataSet.a = null;
        dataSet.b = null;
        dataSet.c = "DataSet";
        dataSet.d = 1;
        dataSet.e = true;
        dataSet.g = 3;
        dataSet.h = Float.NaN;
        dataSet.i = Float.NaN;
        dataSet.j = true;
        DefaultValueFormatter valueFormatter = new DefaultValueFormatter(0);
        dataSet.k = valueFormatter;
        dataSet.l = 17.0f;
        dataSet.m = true;
        dataSet.a = new ArrayList();
        dataSet.b = new ArrayList();
        dataSet.a.add(Integer.valueOf(Color.rgb(140, 234, 255)));
        dataSet.b.add(Integer.valueOf(-16777216));
        dataSet.c = "";
        // o and q start at the lowest float and p and r at Float.MAX_VALUE, so any real entry
        // value replaces o and p in the scan below.
        dataSet.o = -3.4028235E38f;
        dataSet.p = Float.MAX_VALUE;
        dataSet.q = -3.4028235E38f;
        dataSet.r = Float.MAX_VALUE;
        dataSet.n = entries;
        // After the scan, o holds the largest entry value and p the smallest: amounts 5, 12 and 3
        // give o = 12 and p = 3, while q and r keep their starting values.
        if (!entries.isEmpty()) {
            dataSet.o = -3.4028235E38f;
            dataSet.p = Float.MAX_VALUE;
            dataSet.q = -3.4028235E38f;
            dataSet.r = Float.MAX_VALUE;
            for (Entry entry2 : (ArrayList<Entry>) entries) {
                if (entry2 != null) {
                    if (entry2.q < dataSet.p) {
                        dataSet.p = entry2.q;
                    }
                    if (entry2.q > dataSet.o) {
                        dataSet.o = entry2.q;
                    }
                }
            }
        }
        dataSet.s = 0.0f;
        dataSet.t = 18.0f;
        dataSet.u = 1;
        dataSet.v = 1;
        dataSet.w = -16777216;
        dataSet.x = 1.0f;
        dataSet.y = 75.0f;
        dataSet.z = 0.3f;
        dataSet.A = 0.4f;
        dataSet.B = true;
        int[] colors;
        // The palette replaces the single colour set above: JOYFUL_COLORS for "+", COLORFUL_COLORS
        // otherwise.
        if (this.flow.equals("+")) {
            colors = ColorTemplate.JOYFUL_COLORS;
            ArrayList l = new ArrayList();
            for (int p : colors) {
                l.add(Integer.valueOf(p));
            }
            dataSet.a = l;
        } else {
            colors = ColorTemplate.COLORFUL_COLORS;
            ArrayList l2 = new ArrayList();
            for (int p2 : colors) {
                l2.add(Integer.valueOf(p2));
            }
            dataSet.a = l2;
        }
        // s, which was zero earlier, ends as 3 dp converted to pixels for this screen.
        dataSet.s = Utils.convertDpToPixel(3.0f);
        dataSet.j = true;
        PieDataSet[] pieDataSetArr = new PieDataSet[]{dataSet};
        PieData pieData = new PieData();
        pieData.a = -3.4028235E38f;
        pieData.b = Float.MAX_VALUE;
        pieData.c = -3.4028235E38f;
        pieData.d = Float.MAX_VALUE;
        pieData.e = -3.4028235E38f;
        pieData.f = Float.MAX_VALUE;
        pieData.g = -3.4028235E38f;
        pieData.h = Float.MAX_VALUE;
        ArrayList<PieDataSet> sets = new ArrayList<>();
        sets.add(pieDataSetArr[0]);
        pieData.i = sets;
        pieData.a = -3.4028235E38f;
        pieData.b = Float.MAX_VALUE;
        pieData.c = -3.4028235E38f;
        pieData.d = Float.MAX_VALUE;
        // With the single set, a and b take its o and p (12 and 3 in the example), and c and d its
        // q and r. Because the set's d is 1, e and f get o and p while g and h keep their starting
        // values.
        for (PieDataSet dataSet2 : sets) {
            if (pieData.a < dataSet2.o) {
                pieData.a = dataSet2.o;
            }
            if (pieData.b > dataSet2.p) {
                pieData.b = dataSet2.p;
            }
            if (pieData.c < dataSet2.q) {
                pieData.c = dataSet2.q;
            }
            if (pieData.d > dataSet2.r) {
                pieData.d = dataSet2.r;
            }
            if (dataSet2.d == 1) {
                if (pieData.e < dataSet2.o) {
                    pieData.e = dataSet2.o;
                }
                if (pieData.f > dataSet2.p) {
                    pieData.f = dataSet2.p;
                }
            } else {
                if (pieData.g < dataSet2.o) {
                    pieData.g = dataSet2.o;
                }
                if (pieData.h > dataSet2.p) {
                    pieData.h = dataSet2.p;
                }
            }
        }
        // e to h are reset and filled again, first from sets whose d is 1 and then from those
        // whose d is 2; with no d == 2 set, g and h stay at their starting values.
        pieData.e = -3.4028235E38f;
        pieData.f = Float.MAX_VALUE;
        pieData.g = -3.4028235E38f;
        pieData.h = Float.MAX_VALUE;
        PieDataSet full = null;
        for (PieDataSet dataSet22 : sets) {
            if (dataSet22.d == 1) {
                full = dataSet22;
                break;
            }
        }
        if (full != null) {
            pieData.e = full.o;
            pieData.f = full.p;
            for (PieDataSet dataSet3 : sets) {
                if (dataSet3.d == 1) {
                    if (dataSet3.p < pieData.f) {
                        pieData.f = dataSet3.p;
                    }
                    if (dataSet3.o > pieData.e) {
                        pieData.e = dataSet3.o;
                    }
                }
            }
        }
        full = null;
        for (PieDataSet dataSet22 : sets) {
            if (dataSet22.d == 2) {
                full = dataSet22;
                break;
            }
        }
        if (full != null) {
            pieData.g = full.o;
            pieData.h = full.p;
            for (PieDataSet dataSet32 : sets) {
                if (dataSet32.d == 2) {
                    if (dataSet32.p < pieData.h) {
                        pieData.h = dataSet32.p;
                    }
                    if (dataSet32.o > pieData.g) {
                        pieData.g = dataSet32.o;
                    }
                }
            }
        }
        CurrencyValueFormatter formatter = new CurrencyValueFormatter(this.flow);
        // Every set in pieData.i, here only dataSet, gets a CurrencyValueFormatter for this flow.
        for (PieDataSet set : (ArrayList<PieDataSet>) pieData.i) {
            set.f = formatter;
        }
        // The font size preference is read twice with different fallbacks: 8 here, converted from
        // dp to pixels, and 10 below for the entry label size. Stored text that is not a number
        // makes Float.parseFloat throw.
        float fontSize = Float.parseFloat(prefs.AppPreferences.getString("pie_chart_font_size" + this.flow, "8"));
        for (PieDataSet set2 : (ArrayList<PieDataSet>) pieData.i) {
            set2.l = Utils.convertDpToPixel(fontSize);
        }
        // A new kind 2 listener is set on each redraw; when a gesture ends it saves the rotation
        // under rotationKey, which is read back two lines down with 225 as the default.
        this.pieChart.setOnChartGestureListener(new PaneCallbacks(this, 2));
        String defaultAngle = Float.toString(225.0f);
        float rotationAngle = Float.parseFloat(prefs.AppPreferences.getString(this.rotationKey, defaultAngle));
        Resources.Theme theme = this.itemView.getContext().getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        this.pieChart.getLegend().e = typedValue.data;
        this.pieChart.getDescription().a = false;
        this.pieChart.setEntryLabelColor(-12303292);
        // Both switches are stored as text, and Boolean.parseBoolean gives false for anything but
        // "true" in any letter case; the percentage switch defaults to true and rotation to
        // "true".
        this.pieChart.setUsePercentValues(Boolean.parseBoolean(prefs.AppPreferences.getString(CategoryNames.keyFor("pie_chart_show_percentage", this.flow), Boolean.toString(true))));
        this.pieChart.setDrawHoleEnabled(false);
        this.pieChart.setRotationEnabled(Boolean.parseBoolean(prefs.AppPreferences.getString("pie_chart_enable_rotation" + this.flow, "true")));
        this.pieChart.setRotationAngle(rotationAngle);
        this.pieChart.setEntryLabelTextSize(Float.parseFloat(prefs.AppPreferences.getString("pie_chart_font_size" + this.flow, "10")));
        this.pieChart.setData(pieData);
        // Both phases run from 0 to 1 over 250 ms; only phaseY has animator.a added as its update
        // listener.
        ChartAnimator animator = this.pieChart.K;
        ObjectAnimator phaseY = ObjectAnimator.ofFloat(animator, "phaseY", new float[]{0.0f, 1.0f});
        long j = 250;
        phaseY.setDuration(j);
        ObjectAnimator phaseX = ObjectAnimator.ofFloat(animator, "phaseX", new float[]{0.0f, 1.0f});
        phaseX.setDuration(j);
        phaseY.addUpdateListener(animator.a);
        phaseX.start();
        phaseY.start();
        this.pieChart.c();
        this.pieChart.invalidate();
    }
}
