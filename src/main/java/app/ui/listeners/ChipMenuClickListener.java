/*
 * One click listener class for two unrelated actions. An int kind fixed at construction picks the
 * action, and the meaning of its three untyped slots changes with the kind. Kind 0 moves a
 * MainActivity pager to page 1 and hides menu items. Every other kind removes a chip from a
 * FontSizeSettings ChipGroup and drops the chip's numeric key from that object's LinkedHashMap.
 */
package app.ui.listeners;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.MainActivity;

import app.settings.FontSizeSettings;

import java.util.LinkedHashMap;

public final class ChipMenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object element;
    public final Object value;

    /**
     * Arguments arrive in the order host, element, value, kind. A slot that holds the wrong type
     * for its kind fails with ClassCastException only when the view is clicked.
     */
    public ChipMenuClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.host = obj;
        this.element = obj2;
        this.value = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((MainActivity) this.host).viewPager.setCurrentItem(1);
                Menu menu = (Menu) this.element;
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    // Items are compared by reference, so only the exact MenuItem passed as value
                    // keeps its state; it is not made visible here if it was already hidden.
                    if (item != ((MenuItem) this.value)) {
                        item.setVisible(false);
                    }
                }
                return;
            default:
                // The chip is removed before the value is parsed. A non-numeric value therefore
                // throws NumberFormatException after the chip is gone but before the map changes.
                // A key that is absent leaves the map unchanged.
                FontSizeSettings fontSizeSettings = (FontSizeSettings) this.host;
                ((ChipGroup) fontSizeSettings.holder).removeView((Chip) this.element);
                int parseInt = Integer.parseInt((String) this.value);
                ((LinkedHashMap) fontSizeSettings.name).remove(Integer.valueOf(parseInt));
                return;
        }
    }
}
