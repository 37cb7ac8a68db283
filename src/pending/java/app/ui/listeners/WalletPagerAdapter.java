package app.ui.listeners;

import dashboard.DashboardFragment;

import app.records.RecordsFragment;

import fragment.Fragment;
import fragment.FragmentManager;
import k0.L_2;

public final class WalletPagerAdapter extends L_2 {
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
