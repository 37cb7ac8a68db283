package com.dortezo.oleg.wallets.Dashboards;

import C3.j;
import C3.m_2;

import D4.h_2;

import app.gallery.AppUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dashboard.DashboardPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dortezo.oleg.wallets.R;

import i.H_2;
import i.i_2;

import k0.F_2;

public final class DashboardTagsActivity extends i_2 {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.dashboard_activity);

        TabLayout tabs = findViewById(R.id.tab_layout);
        h_2.d("findViewById(R.id.tab_layout)", tabs);
        this.tabLayout = tabs;
        View pagerView = findViewById(R.id.pager);
        h_2.d("findViewById(R.id.pager)", pagerView);
        ViewPager viewPager = (ViewPager) pagerView;
        this.viewPager = viewPager;
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            h_2.h("tabLayout");
            throw null;
        }
        C3.i_2 firstTab = tabLayout.i();
        firstTab.a(R.string.show_tags);
        tabLayout.b(firstTab);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            h_2.h("tabLayout");
            throw null;
        }
        C3.i_2 secondTab = tabLayout2.i();
        secondTab.a(R.string.show_category_purchases);
        tabLayout2.b(secondTab);
        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 == null) {
            h_2.h("tabLayout");
            throw null;
        }
        tabLayout3.setTabGravity(0);
        F_2 fragmentManager = q();
        h_2.b(fragmentManager);
        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(fragmentManager, 1);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            h_2.h("viewPager");
            throw null;
        }
        viewPager2.setAdapter(dashboardPagerAdapter);
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 == null) {
            h_2.h("viewPager");
            throw null;
        }
        TabLayout tabLayout4 = this.tabLayout;
        if (tabLayout4 == null) {
            h_2.h("tabLayout");
            throw null;
        }
        viewPager3.b(new j(tabLayout4));
        TabLayout tabLayout5 = this.tabLayout;
        if (tabLayout5 == null) {
            h_2.h("tabLayout");
            throw null;
        }
        tabLayout5.a(new m_2(this, 3));
        H_2 actionBar = p();
        if (actionBar != null) {
            actionBar.O(true);
        }
        H_2 actionBar2 = p();
        if (actionBar2 != null) {
            actionBar2.Q(R.drawable.ic_home_menu_white);
        }

        H_2 actionBar3 = p();
        if (actionBar3 != null) {
            actionBar3.R(R.string.action_analyze);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.e("item", item);
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
