package app.filter;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.categories.list.ClickHandler;

import java.io.Serializable;
import java.util.ArrayList;
import com.dortezo.oleg.wallets.R;

/**
 * Base class for every dynamic row of a form. Each subclass
 * wraps one inflated row view that {@link #attach()} chains
 * below the previously attached row.
 */
public abstract class FormRow implements Serializable {
    public ConstraintSet constraintSet;
    public final ConstraintLayout layout;
    public final ArrayList<FormRow> rows;
    public View anchorView;
    public View lastView;
    public final View rowView;
    public final Button actionButton;

    /**
     * @param rows rows already attached to the form
     * @param layout form container
     * @param anchorView view this row's top is tied to
     * @param lastView view tied below this row
     * @param rowView this row's inflated root
     */
    public FormRow(ArrayList rows, ConstraintLayout layout, View
anchorView, View lastView, View rowView) {
        ClickHandler clickHandler = new ClickHandler(this, 4);
        this.layout = layout;
        this.rows = rows;
        this.anchorView = anchorView;
        this.lastView = lastView;
        this.rowView = rowView;
        rowView.setId(View.generateViewId());
        rowView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        this.actionButton = (Button) rowView.findViewById(R.id.row_remove_button);
        this.actionButton.setId(View.generateViewId());
        this.actionButton.setOnClickListener(clickHandler);
        if (!(this instanceof ChipGroupFilter)) {
            return;
        }
        View hiddenView = rowView.findViewById(R.id.chip_row_hint);
        hiddenView.setVisibility(8);
    }

    /**
     * Adds this row to the form after the last attached row and
     * rebuilds the constraints between the neighbouring views.
     */
    public final void attach() {
        ArrayList rows = this.rows;
        if (rows.size() != 0) {
            this.lastView = ((FormRow) rows.get(rows.size() - 1)).rowView;
        }
        rows.add(this);
        this.layout.addView(this.rowView);
        (this.constraintSet = new ConstraintSet()).clone(this.layout);
        this.constraintSet.connect(this.rowView.getId(), ConstraintSet.TOP, this.anchorView.getId(), ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.lastView.getId(), ConstraintSet.TOP, this.rowView.getId(), ConstraintSet.BOTTOM);
        this.constraintSet.applyTo(this.layout);
        this.layout.setConstraintSet(null);
        this.layout.requestLayout();
    }

    public TextView getTitleView() {
        return (TextView) this.rowView.findViewById(R.id.row_title);
    }

    public TextView getSubtitleView() {
        return (TextView) this.rowView.findViewById(R.id.row_subtitle);
    }

    public Spinner getSpinner() {
        return null;
    }

    /**
     * Selects the item with the given id. Default does nothing.
     */
    public void selectPosition(int selectedId) {
    }

    /**
     * Writes the given values into the widgets of this row.
     * Default does nothing.
     */
    public void writeValues(String[] values) {
    }

    /**
     * Default does nothing.
     */
    public void onIndexChanged(int selectedIndex) {
    }

    /**
     * Reads the current widget value(s) of this row.
     */
    public abstract String[] readValues();
}
