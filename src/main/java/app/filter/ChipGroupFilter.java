/*
 * A form row backed by a chip group. It forwards its construction arguments unchanged to FormRow
 * and reports its state as the view ids of the group's chips.
 */
package app.filter;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.FontSizeSettings;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ChipGroupFilter extends FormRow {
    public Button resetButton;
    public FontSizeSettings chipHolder;

    @Override
    public String[] readValues() {
        String[] labelValues = new String[((LinkedHashMap) this.chipHolder.name).size()];
        for (int q = 0; q < ((ChipGroup) this.chipHolder.holder).getChildCount(); q++) {
            labelValues[q] = Integer.toString(((ChipGroup) this.chipHolder.holder).getChildAt(q).getId());
        }
        return labelValues;
    }

    public ChipGroupFilter(
            ArrayList baseItems,
            ConstraintLayout dialogContainer,
            View dialogView,
            View radioContainer,
            View saveButton
    ) {
        super(
                baseItems,
                dialogContainer,
                dialogView,
                radioContainer,
                saveButton
        );
    }
}
