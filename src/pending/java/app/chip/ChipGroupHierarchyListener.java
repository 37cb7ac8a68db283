/*
 * Keeps the ChipSelector held by a chip group in step with the group's children. A Chip added
 * directly to the group gets an id if it has none, and is registered in the selector by id. If
 * already checked, it is also marked checked there. It is then wired to a ChipHolder check
 * listener. On removal these steps are undone. Other children or parents are not tracked, and
 * every event is then passed to the optional delegate.
 */
package app.chip;

import android.view.View;
import android.view.ViewGroup;

import app.popup.ChipHolder;
import app.state.ChipSelector;
import app.view.ViewHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Optional outer listener. It is called after the tracking work, so it sees the chip already
     * registered or already removed.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        ChipGroup chipGroup = this.chipGroup;
        if (view == chipGroup && (view2 instanceof Chip)) {
            // The selector keys chips by id, and -1 is View.NO_ID, so each chip without an id gets
            // a fresh generated one before it is registered.
            if (view2.getId() == -1) {
                WeakHashMap weakHashMap = ViewHelper.cache;
                view2.setId(View.generateViewId());
            }
            Chip chip = (Chip) view2;
            ChipSelector chipSelector = chipGroup.x;
            ((HashMap) chipSelector.holder).put(Integer.valueOf(chip.getId()), chip);
            if (chip.isChecked()) {
                chipSelector.checkChip(chip);
            }
            chip.setInternalOnCheckedChangeListener(new ChipHolder(chipSelector));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, view2);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        ChipGroup chipGroup = this.chipGroup;
        if (view == chipGroup && (view2 instanceof Chip)) {
            Chip chip = (Chip) view2;
            ChipSelector chipSelector = chipGroup.x;
            chipSelector.getClass();
            // The internal listener is cleared first so the removed chip stops reporting check
            // changes; then both the id map and the checked-id set drop it, so a removed chip
            // cannot stay selected.
            chip.setInternalOnCheckedChangeListener(null);
            ((HashMap) chipSelector.holder).remove(Integer.valueOf(chip.getId()));
            ((HashSet) chipSelector.state).remove(Integer.valueOf(chip.getId()));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, view2);
        }
    }
}
