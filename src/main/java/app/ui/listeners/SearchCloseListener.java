package app.ui.listeners;

import android.view.Menu;

import androidx.appcompat.widget.SearchView;

/**
 * Told when a menu's search field closes; kind 1, MainActivity's records search, shows the menu
 * items that opening the search hid.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final Menu menu;
    public final int kind;

    public SearchCloseListener(Object host, Menu menu, Object searchItem, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        switch (kind) {
            case 1:
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(true);
                }
                return false;
            default:
                return false;
        }
    }
}
