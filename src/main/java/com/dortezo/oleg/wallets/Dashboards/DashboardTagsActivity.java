/*
 * Hosts the dashboard analysis screen: two tabs over a ViewPager whose pages come from
 * DashboardPagerAdapter, plus an up button in the action bar. onCreate applies the app theme,
 * inflates the layout, adds the two tabs, attaches the adapter and links tabs and pager in both
 * directions. onOptionsItemSelected then handles the home item by going back.
 */
package com.dortezo.oleg.wallets.Dashboards;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.AppUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dashboard.DashboardPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;

public final class DashboardTagsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is loaded and applied before setContentView, since views inflated afterwards
        // take their styling from the theme set at that moment.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.dashboard_activity);

        TabLayout tabs = findViewById(R.id.tab_layout);
        // checkNotNullExpressionValue throws NullPointerException naming the lookup if the layout
        // lacks this id, so a missing view fails here rather than later.
        Intrinsics.checkNotNullExpressionValue(tabs, "findViewById(R.id.tab_layout)");
        this.tabLayout = tabs;
        View pagerView = findViewById(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(R.id.pager)");
        ViewPager viewPager = (ViewPager) pagerView;
        this.viewPager = viewPager;
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Tabs are added in page order, the first tab for page 0 and the second for page 1,
        // because the listeners below match tabs and pages by position.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(R.string.show_tags);
        tabLayout.addTab(firstTab);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        TabLayout.Tab secondTab = tabLayout2.newTab();
        secondTab.setText(R.string.show_category_purchases);
        tabLayout2.addTab(secondTab);
        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        tabLayout3.setTabGravity(0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNull(fragmentManager);
        // The adapter builds the pages through the activity's support fragment manager; the page
        // count and content come from DashboardPagerAdapter.
        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(fragmentManager, 1);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager2.setAdapter(dashboardPagerAdapter);
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        TabLayout tabLayout4 = this.tabLayout;
        if (tabLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Swiping the pager moves the selected tab to the page's position.
        viewPager3.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout4));
        TabLayout tabLayout5 = this.tabLayout;
        if (tabLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Tapping a tab sets the pager's current item to that tab's position. With the listener
        // above, this keeps both in step whichever one the user touches.
        tabLayout5.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager3));
        // Each action bar call is skipped when the theme provides no support action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpIndicator(R.drawable.ic_home_menu_white);
        }

        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setTitle(R.string.action_analyze);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only an item with this fixed id triggers onBackPressed. Every item, including that one,
        // is still passed to super, and its result is returned.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
