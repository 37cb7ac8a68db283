/*
 * Wraps a ChipGroup as a ScheduleAdapter, keeping only the group reference.
 */
package app.chip;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupCallback implements ScheduleAdapter {

    public final ChipGroup chipGroup;

    public ChipGroupCallback(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }
}
