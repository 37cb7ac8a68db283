/*
 * A FragmentPagerAdapter with one or two pages. With two pages, page 0 is a
 * CollapseCategoryFragment and page 1 an ExpandCategoryFragment. With one page, a direction of "-"
 * selects CollapseCategoryFragment, and any other value, null included, selects
 * ExpandCategoryFragment.
 */
package app.categories.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class CategoryTreeAdapter extends FragmentPagerAdapter {
    public final int pageCount;
    public final String direction;

    public CategoryTreeAdapter(FragmentManager fm, int pageCount, String direction) {
        super(fm);
        this.pageCount = pageCount;
        this.direction = direction;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int index) {
        if (this.pageCount == 2)
        {
            switch (index)
            {
                case 0: return new CollapseCategoryFragment();
                case 1: return new ExpandCategoryFragment();

            }
        }
        else if (this.pageCount == 1)
        {
            if (direction != null && direction.equals("-"))
                return new CollapseCategoryFragment();
            else
                return new ExpandCategoryFragment();
        }
        return null;
    }
}
