// Stand-in for MPAndroidChart's PieChart (not served): a small view that draws the slices of its
// data's first data set as arcs proportional to their values, in the set's colours, with each
// slice's label and value, or the no-data text when it has no data. A tap on a slice selects it
// (it moves out) and tells the value-selected listener; a tap elsewhere clears the selection.
// With rotation enabled a drag turns the pie and the gesture listener hears when it ends.
// r is the data, P "values computed", Q the selected slices, K the animator whose phase scales
// the slices; c() is notifyDataSetChanged().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws the slices, hole, labels and values of its data's first data set, and turns taps into
 * slice selection and drags into rotation; unlike MPAndroidChart, which also draws the legend and
 * the description when they are enabled, this stub draws neither, so getLegend and getDescription
 * hand back objects that nothing here reads.
 */
public class PieChart extends View {
    public PieData r;
    public boolean P;
    public Highlight[] Q;
    public final ChartAnimator K = new ChartAnimator(this);

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String noDataText = "No chart data available.";
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = Utils.convertDpToPixel(13f);
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private float total;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private float downX;
    private float downY;
    private float lastTouchAngle;
    private boolean rotating;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        r = data;
        Q = null;
        notifyDataSetChanged();
        invalidate();
    }

    public void clear() {
        r = null;
        P = false;
        Q = null;
        invalidate();
    }

    // Sums the slice values after the data changed.
    public void notifyDataSetChanged() {
        total = 0f;
        List entries = entries();
        if (entries != null) {
            for (Object entry : entries) {
                total += Math.abs(((PieEntry) entry).q);
            }
        }
        P = true;
    }

    public void c() {
        notifyDataSetChanged();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    // Size in dp.
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = Utils.convertDpToPixel(size);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    private PieDataSet dataSet() {
        return r == null || r.i == null || r.i.isEmpty() ? null : (PieDataSet) r.i.get(0);
    }

    private List entries() {
        PieDataSet set = dataSet();
        return set == null ? null : set.n;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - Utils.convertDpToPixel(20f);
    }

    // Degrees of the slice at index, with the animation phase.
    private float sweep(PieEntry entry) {
        return total == 0f ? 0f : Math.abs(entry.q) / total * 360f * K.getPhaseY();
    }

    private boolean selected(int index) {
        if (Q != null) {
            for (Highlight h : Q) {
                if (h != null && (int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List entries = entries();
        PieDataSet set = dataSet();
        if (entries == null || entries.isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        if (!P) {
            notifyDataSetChanged();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        float spaceAngle = set.s > 0f ? (float) Math.toDegrees(set.s / radius) : 0f;
        float shiftOut = Utils.convertDpToPixel(set.t);
        ValueFormatter formatter = set.f != null ? set.f : set.k;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = (PieEntry) entries.get(i);
            float sweep = sweep(entry);
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = selected(i) ? (float) Math.cos(mid) * shiftOut : 0f;
            float dy = selected(i) ? (float) Math.sin(mid) * shiftOut : 0f;
            if (set.a != null && !set.a.isEmpty()) {
                slicePaint.setColor((Integer) set.a.get(i % set.a.size()));
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            canvas.drawArc(oval, angle + spaceAngle / 2f, Math.max(sweep - spaceAngle, 0f), true, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2f, slicePaint);
        }
        // Labels and values, after all slices so no slice covers them.
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = (PieEntry) entries.get(i);
            float sweep = sweep(entry);
            double mid = Math.toRadians(angle + sweep / 2f);
            float textRadius = radius * (drawHole ? 0.75f : 0.6f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            angle += sweep;
            if (sweep == 0f) {
                continue;
            }
            if (entry.t != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize);
                canvas.drawText(entry.t, x, y, textPaint);
            }
            if (set.j) {
                float value = usePercentValues && total != 0f ? Math.abs(entry.q) / total * 100f : entry.q;
                String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                textPaint.setColor(set.b != null && !set.b.isEmpty() ? (Integer) set.b.get(i % set.b.size()) : Color.BLACK);
                textPaint.setTextSize(set.l > 0f ? set.l : Utils.convertDpToPixel(13f));
                canvas.drawText(text, x, y + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }

    // Angle of a point around the centre, in degrees, 0 pointing right and growing clockwise.
    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((angle + 360.0) % 360.0);
    }

    // Index of the slice at a point, or -1.
    private int indexAt(float x, float y) {
        List entries = entries();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (entries == null || total == 0f || Math.sqrt(dx * dx + dy * dy) > radius()) {
            return -1;
        }
        float relative = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            start += sweep((PieEntry) entries.get(i));
            if (relative < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = angleOf(downX, downY);
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - downX, event.getY() - downY) > slop)) {
                    rotating = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float touchAngle = angleOf(event.getX(), event.getY());
                    setRotationAngle(rotationAngle + touchAngle - lastTouchAngle);
                    lastTouchAngle = touchAngle;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Rotation stops as soon as the finger lifts in this stub, unlike MPAndroidChart,
                // which by default keeps the pie turning after a drag and slows it down.
                if (rotating) {
                    // Only the end of a drag-rotation reaches the gesture listener here, and its
                    // start never does, unlike MPAndroidChart, which reports the start and end of
                    // every touch, taps included.
                    if (gestureListener != null) {
                        gestureListener.onChartGestureEnd(event);
                    }
                    return true;
                }
                // A tap on the slice that is already selected selects it again in this stub,
                // unlike MPAndroidChart, which clears the selection when the same slice is tapped
                // twice.
                int index = indexAt(event.getX(), event.getY());
                if (index >= 0) {
                    PieEntry entry = (PieEntry) entries().get(index);
                    Highlight highlight = new Highlight(index);
                    Q = new Highlight[]{highlight};
                    invalidate();
                    if (selectionListener != null) {
                        selectionListener.onValueSelected(entry, highlight);
                    }
                } else {
                    Q = null;
                    invalidate();
                    if (selectionListener != null) {
                        selectionListener.onNothingSelected();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
