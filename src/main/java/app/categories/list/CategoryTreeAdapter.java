package app.categories.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class CategoryTreeAdapter extends FragmentPagerAdapter {
    public final int level;
    public final String marker;

    public CategoryTreeAdapter(FragmentManager fm, int level, String marker) {
        super(fm);
        this.level = level;
        this.marker = marker;
    }

    @Override
    public final int getCount() {
        return level;
    }

    @Override
    public final Fragment getItem(int index) {
        if (this.level == 2)
        {
            switch (index)
            {
                case 0: return new CollapseCategoryFragment();
                case 1: return new ExpandCategoryFragment();

            }
        }
        else if (this.level == 1)
        {
            if (marker != null && marker.equals("-"))
                return new CollapseCategoryFragment();
            else
                return new ExpandCategoryFragment();
        }
        return null;
    }
}
