package listeners;

import android.content.Context;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.MainActivity;
import com.google.android.material.tabs.TabLayout;

// Tab selection of a tabbed screen; kind picks the screen (1: the main screen and 5: the filter
// menu, which show the tab's page and keep the tab in open_on_tab or open_on_filter_menu_tab of
// their own preferences, where onCreate reads it; 2: the categories screen, which shows the tab's
// page).
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final Object owner;
    public final int kind;

    public TabSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) owner;
                activity.viewPager.setCurrentItem(tab.getPosition());
                activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("open_on_tab", tab.getPosition()).apply();
                return;
            }
            case 2:
                ((CategoriesActivity) owner).viewPager.setCurrentItem(tab.getPosition());
                return;
            case 5: {
                FiltersMenu menu = (FiltersMenu) owner;
                menu.viewPager.setCurrentItem(tab.getPosition());
                menu.getPreferences(Context.MODE_PRIVATE).edit().putInt("open_on_filter_menu_tab", tab.getPosition()).apply();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
