package app.categories.list;

import k0.F_2;
import k0.L_2;

public final class CategoryTreeAdapter extends L_2 {
    public final int level;
    public final String marker;

    public CategoryTreeAdapter(F_2 fm, int level, String marker) {
        super(fm);
        this.level = level;
        this.marker = marker;
    }

    @Override
    public final int c() {
        return level;
    }

    @Override
    public final k0.q_2 k(int index) {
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
