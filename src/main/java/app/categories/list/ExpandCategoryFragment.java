package app.categories.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.gallery.AppUtils;

public class ExpandCategoryFragment extends CategoriesFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(2131492905, container, false);

        FrameLayout adContainer = root.findViewById(2131296487);
        View adView = root.findViewById(2131296341);
        AppUtils.showBannerAd((androidx.appcompat.app.AppCompatActivity) this.requireActivity(), adContainer, adView);

        this.loadCategories(root, "+");
        return root;
    }

}
