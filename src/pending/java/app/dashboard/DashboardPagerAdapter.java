package app.dashboard;

import fragment.BaseFragment;
import fragment.FragmentManagerRef;
import fragment.PagerAdapterBase;

public final class DashboardPagerAdapter extends PagerAdapterBase {
    public final int pageType;

    public DashboardPagerAdapter(FragmentManagerRef fragmentManager, int pageType) {
        super(fragmentManager);
        this.pageType = pageType;
    }

    @Override
    public final BaseFragment getItem(int index) {
        BaseFragment fragment;
        switch (this.pageType) {
            case 0:
                fragment = index == 0 ? new ExpenseCategoriesFragment() : (BaseFragment)(new IncomeCategoriesFragment());
                break;

            default:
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
