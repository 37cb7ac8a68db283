/*
 * Dialog-sized screen where the user picks filter conditions on tabs and applies them. When the
 * apply action is chosen, the categories fragment (pager position 1) and the tags fragment
 * (position 2) are read and their selections are copied into a new FilterData. From that
 * FilterData it builds an SQL where clause and selection arguments. It shows how many records
 * match, then returns the clause, the icon name, the icon blob and the arguments to the caller as
 * the result Intent before finishing. The tab it opens on comes from a saved preference.
 */
package com.dortezo.oleg.wallets.Filters;

import listeners.TabSelectionListener;

import app.gallery.AppUtils;

import app.filter.FilterData;
import app.filter.TabPagerAdapter;
import app.filter.TagsFragment;
import app.filter.CategoryToggleListener;
import app.filter.ItemListFragment;

import app.categories.list.CategoryItem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FiltersMenu extends AppCompatActivity implements CategoryToggleListener {
    public ViewPager viewPager;

    public ItemListFragment categoriesFragment;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Window size is worked out from the full display metrics each time the activity attaches
        // to a window.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Leaves an 80-pixel margin in each dimension, so a 1080×2340 display gives a 1000×2260
        // window.
        getWindow().setLayout(width - 80, height - 80);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.filters_menu);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
            getSupportActionBar().setTitle(R.string.conditions_dialog_title);
        }

        TabLayout tabLayout = findViewById(R.id.filter_tabLayout);
        viewPager = findViewById(R.id.filter_tab_viewpager);

        final TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(tabAdapter);

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Reads the last tab index from this activity's private preferences and falls back to the
        // first tab (0) when nothing is stored.
        int lastVisibleTabIndex = preferences.getInt("open_on_filter_menu_tab", 0);
        viewPager.setCurrentItem(lastVisibleTabIndex);

        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 5));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_apply_filter_tags) {
            TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
            // instantiateItem hands back the fragment the adapter holds for that position. The
            // casts depend on the categories list being at position 1 and the tags fragment at
            // position 2.
            categoriesFragment = (ItemListFragment) adapter.instantiateItem(viewPager,1);
            TagsFragment filterTagsFragment = (TagsFragment) adapter.instantiateItem(viewPager,2);

            List<CategoryItem> categories = categoriesFragment.items;
            ArrayList<String> selectedCategories = new ArrayList<>();
            for (CategoryItem category : categories) {
                if (category.selected) {
                    // Each selected category is written as a pair with 0 first, so category id 7
                    // becomes the string "[0,7]".
                    selectedCategories.add("[0," + category.id + "]");
                    Log.d("FiltersMenu", "onOptionsItemSelected: " + category.id);
                }
            }

            // The list goes through AppUtils.toJson and AppUtils.parseList before it is stored as
            // incomeCategories.
            String categoriesString = AppUtils.toJson(selectedCategories);

            FilterData filter = new FilterData();
            filter.setContext(this);
            filter.icon = "select_icon_light";

            filter.incomeCategories = AppUtils.parseList(categoriesString);
            Log.d("Filter", "setFilterConditionIncomeCategoriesData: " + Arrays.toString(filter.incomeCategories.toArray()));

            Log.d("FiltersMenu", "onOptionsItemSelected: " + categoriesString);

            ArrayList<String> tags = new ArrayList<>();
            if (filterTagsFragment.tagGroup != null) {
                // The chips' own view ids are used as tag ids, so the chips in tagGroup have to be
                // created with the tag ids as their view ids.
                for (int i = 0; i < filterTagsFragment.tagGroup.getChildCount(); i++) {
                    if (((Chip) filterTagsFragment.tagGroup.getChildAt(i)).isChecked()) {
                        tags.add(Integer.toString(filterTagsFragment.tagGroup.getChildAt(i).getId()));
                    }
                }
                // All checked ids are packed into one string inside a one-element list. Checked
                // ids 3 and 9 give the element "[3, 9]", so the list prints as "[[3, 9]]", and
                // with none checked it prints as "[[]]".
                ArrayList<String> tagList = new ArrayList<>();
                tagList.add(tags.toString());
                tags = tagList;
            }

            // "[[]]" means the tag group had no checked chips
            if (!tags.toString().equals("[[]]")) {
                filter.setTags(tags);
            }

            Intent result = new Intent();

            // generateSql runs only after categories and tags have been set, because it reads them
            // to build the clause and fill noteParams.
            String whereClause = filter.generateSql();
            Log.d("FiltersMenu", "onOptionsItemSelected: " + whereClause);

            // The matching record count is shown before the activity closes.
            int count = AppUtils.countRecords(whereClause);
            Toast.makeText(this, getResources().getString(R.string.records_selected_string, count), Toast.LENGTH_SHORT).show();

            result.putExtra("WhereClause", whereClause);
            result.putExtra("FilterIconName", filter.icon);
            result.putExtra("IconBlobByteArray", filter.iconBlob);
            // The arguments from noteParams go out as a String array whose order matches the ?
            // placeholders in WhereClause.
            result.putExtra("SelectionArguments", (String[]) filter.noteParams.toArray(new String[0]));
            setResult(RESULT_OK, result);
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
