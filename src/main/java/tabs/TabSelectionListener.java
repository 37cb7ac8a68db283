package tabs;

import com.google.android.material.tabs.TabLayout;
import com.dortezo.oleg.wallets.Categories.CategoriesActivity;

/**
 * Tab listener of a tabbed screen; kind picks the owner. Kind 2: a selected tab of the categories
 * screen shows its page.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final Object owner;
    public final int kind;

    public TabSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 2:
                ((CategoriesActivity) this.owner).viewPager.setCurrentItem(tab.getPosition());
                return;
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
