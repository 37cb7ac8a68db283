package listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

// Closing a screen's search view: the menu items that the open search hid are shown again
// (kind 1: the records search of the main screen, kind 6: the shopping list).
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final Menu menu;
    public final int kind;

    public SearchCloseListener(Object owner, Menu menu, MenuItem searchItem, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        switch (kind) {
            case 1:
            case 6:
                for (int index = 0; index < menu.size(); index++) {
                    menu.getItem(index).setVisible(true);
                }
                return false;
            default:
                return false;
        }
    }
}
