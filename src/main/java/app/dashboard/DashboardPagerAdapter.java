/*
 * Supplies two pages to a view pager. With pageType 0 the pages are the expense categories
 * fragment, then the income one. With any other pageType they are a TagsFragment for "-" records,
 * then one for "+" records.
 */
package app.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class DashboardPagerAdapter extends FragmentPagerAdapter {
    public final int pageType;

    public DashboardPagerAdapter(FragmentManager fragmentManager, int pageType) {
        super(fragmentManager);
        this.pageType = pageType;
    }

    @Override
    public final Fragment getItem(int index) {
        Fragment fragment;
        switch (this.pageType) {
            case 0:
                fragment = index == 0 ? new ExpenseCategoriesFragment() : (Fragment)(new IncomeCategoriesFragment());
                break;

            default:
                // Any index other than 0 gives the "+" page; getCount keeps indexes to 0 and 1.
                String recordType = index == 0 ? "-" : "+";

                fragment = new TagsFragment(recordType);
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        switch (this.pageType) {
            case 0:
                return 2;
            case 1:
                return 2;
            default:
                return 2;
        }
    }
}
