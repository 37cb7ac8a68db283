/*
 * Pager adapter with two fixed slots: position 0 returns firstPage, position 1 returns secondPage,
 * and any other position returns null. Callers set pageCount and both fragment fields before the
 * pager first asks for items; a pageCount above 2 reaches the null branch.
 */
package app.ui.listeners;

import app.dashboard.DashboardFragment;

import app.records.RecordsFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class WalletPagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public DashboardFragment firstPage;
    public RecordsFragment secondPage;

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position != 0) {
            if (position != 1) {
                return null;
            }
            return secondPage;
        }
        return firstPage;
    }

    public WalletPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
