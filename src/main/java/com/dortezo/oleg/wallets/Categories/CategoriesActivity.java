/*
 * Shows the category lists in a tabbed ViewPager. If the launching intent carries a CategoryItem
 * under "Category", only one tab is built, expense when its direction is "-" and income otherwise,
 * and the tab strip is hidden. Without that extra, both tabs appear. The tab count and categoryTag
 * go to CategoryTreeAdapter, so the pages match the tabs, and pager and tabs are wired to follow
 * each other. The plus menu item finds the fragment on the shown page and asks it to add a
 * category, unless locked is set.
 */
package com.dortezo.oleg.wallets.Categories;

import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener;
import listeners.TabSelectionListener;

import app.categories.list.CategoryItem;
import app.categories.list.CategoryTreeAdapter;
import app.categories.list.CollapseCategoryFragment;
import app.categories.list.ExpandCategoryFragment;
import app.gallery.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.nd;
import com.google.android.material.tabs.TabLayout;
import com.dortezo.oleg.wallets.R;

public class CategoriesActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Holds the passed category's direction, or null when no category came in; null means the
     * two-tab layout.
     */
    public String categoryTag = null;
    public CategoryItem category;
    /**
     * Receives the returned intent in onActivityResult; while it is null, results are dropped.
     */
    public nd iconPicker;
    /**
     * When true, the plus action shows an error toast instead of adding; this class only reads it.
     */
    public boolean locked = false;
    /**
     * These three copy the passed category's id, parentId and grandParentId in onCreate, and stay
     * 0 when no category is given.
     */
    public int categoryType;
    public int parentId;
    public int categorySort;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1122 with non-null data reaches iconPicker;
        // every other result is ignored.
        if(resultCode == RESULT_OK && requestCode == 1122) {

            if (iconPicker != null) {
                if(data != null) iconPicker.onImagePicked(data);
            }

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be loaded and applied before setContentView so the inflated layout uses
        // it.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.activity_categories);
        // The hint shows once: the flag is written to this activity's private preferences right
        // after the first display, so later launches skip it.
        if(!getPreferences(MODE_PRIVATE)
                .getBoolean("CategoriesHintShown", false)) {

            View messageView = getLayoutInflater().inflate(R.layout.hint_categories, null);
            AppUtils.showMessageDialog(this, getResources().getString(R.string.hint_caption), null, messageView);
            getPreferences(MODE_PRIVATE).edit().putBoolean("CategoriesHintShown", true).apply();

        }

        // The extra may be absent, leaving category null and the screen in two-tab mode.
        category = (CategoryItem) getIntent().getSerializableExtra("Category");
        if(category != null) {

            categoryType = category.id;
            parentId = category.parentId;
            categorySort = category.grandParentId;

        }

        tabLayout = findViewById(R.id.categories_tab_layout);
        if(category != null) {

            categoryTag = category.direction;

            // Any direction other than "-" gets the income tab.
            if (categoryTag.equals("-")) {

                TabLayout.Tab tabItem = tabLayout.newTab();
                tabItem.setText(R.string.records_tab_expense);
                tabLayout.addTab(tabItem);

            }
            else {

                TabLayout.Tab tabItem = tabLayout.newTab();
                tabItem.setText(R.string.records_tab_income);
                tabLayout.addTab(tabItem);

            }

            // a single category direction needs no tab strip
            tabLayout.setVisibility(View.GONE);

        }
        else {

            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText(R.string.records_tab_expense);
            tabLayout.addTab(tabItem);

            tabItem = tabLayout.newTab();
            tabItem.setText(R.string.records_tab_income);
            tabLayout.addTab(tabItem);

        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.categories_view_pager);
        // The adapter gets the tab count, 1 or 2, and categoryTag, so its page count matches the
        // tabs built above.
        CategoryTreeAdapter adapter = new CategoryTreeAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), categoryTag);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 2));
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            getSupportActionBar().setTitle(R.string.categories_caption);

        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_categories, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) onBackPressed();
        else if(item.getItemId() == R.id.menu_plus) {

            if (locked) {

                Toast.makeText(this, R.string.error_locked, Toast.LENGTH_LONG).show();
                return true;

            }

            PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
            // With two pages, position 0 is the expense fragment and position 1 the income one,
            // and the selected tab decides which of them adds the category.
            if(adapter.getCount() == 2) {

                CollapseCategoryFragment collapseFragment = (CollapseCategoryFragment) adapter.instantiateItem(viewPager, 0);
                ExpandCategoryFragment expandFragment = (ExpandCategoryFragment) adapter.instantiateItem(viewPager, 1);
                if (tabLayout.getSelectedTabPosition() == 0) collapseFragment.addCategory(this);
                else expandFragment.addCategory(this);

            }
            else if (categoryTag != null && categoryTag.equals("-")) {

                // With one page, position 0 holds the expense fragment when the tag is "-".
                CollapseCategoryFragment collapseFragment = (CollapseCategoryFragment) adapter.instantiateItem(viewPager, 0);
                collapseFragment.addCategory(this);

            }
            else {

                // Otherwise the single page at position 0 is the income fragment.
                ExpandCategoryFragment expandFragment = (ExpandCategoryFragment) adapter.instantiateItem(viewPager, 0);
                expandFragment.addCategory(this);

            }

        }
        else if(item.getItemId() == R.id.menu_help) {

            View messageView = getLayoutInflater().inflate(R.layout.hint_categories, null);
            AppUtils.showMessageDialog(this, getResources().getString(R.string.hint_caption), null, messageView);

        }
        // Every path, handled items included, falls through to the superclass result.
        return super.onOptionsItemSelected(item);

    }

}
