/*
 * Builds one variant of the category list screen. It inflates the shared categories layout, shows
 * a banner ad in its ad frame through AppUtils, then has CategoriesFragment.loadCategories fill
 * the list with "-"; ExpandCategoryFragment differs only by passing "+".
 */
package app.categories.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.R;

public class CollapseCategoryFragment extends CategoriesFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.categories_fragment, container, false);

        FrameLayout adContainer = root.findViewById(R.id.categories_ad_frame);
        View adView = root.findViewById(R.id.categories_top_ad_frame);
        AppUtils.showBannerAd((androidx.appcompat.app.AppCompatActivity) this.requireActivity(), adContainer, adView);

        this.loadCategories(root, "-");
        return root;
    }

}
