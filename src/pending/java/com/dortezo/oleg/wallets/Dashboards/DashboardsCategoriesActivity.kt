package com.dortezo.oleg.wallets.Dashboards

import C3.j
import C3.m_2

import dashboard.DashboardCategoriesTab
import app.dashboard.DashboardPagerAdapter

import app.gallery.AppUtils

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dortezo.oleg.wallets.R

import i.i_2

import k0.L_2

class DashboardsCategoriesActivity : i_2() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lock the screen in "Portrait" orientation when auto-rotation is disabled.
        if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        // Load the current theme and apply it to the activity before the content view is established.
        AppUtils.loadThemeResources()
        setTheme(AppUtils.themeResId)

        // Set the content view.
        setContentView(R.layout.dash_board_categories_layout)

        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById<ViewPager>(R.id.pager)

        val firstTab = tabLayout.i()
        firstTab.a(R.string.dashboard_expense_tab)
        tabLayout.b(firstTab)
        val secondTab = tabLayout.i()
        secondTab.a(R.string.dashboard_income_tab)
        tabLayout.b(secondTab)

        // Set gravity for tab bar
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

        val dashboardPagerAdapter = DashboardPagerAdapter(q()!!, 0)
        viewPager.adapter = dashboardPagerAdapter
        viewPager.b(j(tabLayout))
        tabLayout.a(m_2(this, 4))

        // Show the back arrow and the title in the action bar.
        val actionBar = p()
        if (actionBar != null) {
            actionBar.O(true)
            actionBar.Q(R.drawable.arrow_back)
            actionBar.R(R.string.previous_screen)
        }
    }

    override fun onBackPressed() {
        val dashboardCategoryTab =
            (viewPager.getAdapter() as L_2?)?.d(viewPager, 0) as DashboardCategoriesTab
        if (dashboardCategoryTab.categoryLevel == 3) {
            dashboardCategoryTab.recordCardIcon2.setVisibility(View.GONE)

            dashboardCategoryTab.expenseCategoriesCaption
                .setText(dashboardCategoryTab.parentCategoryName)
            dashboardCategoryTab.setParentCategory(dashboardCategoryTab.parentCategoryId)
            dashboardCategoryTab.categoryLevel = 2
        } else if (dashboardCategoryTab.categoryLevel == 2) {
            dashboardCategoryTab.recordCardIcon1.setVisibility(View.GONE)
            dashboardCategoryTab.recordCardIcon2.setVisibility(View.GONE)

            dashboardCategoryTab.expenseCategoriesCaption
                .setText(dashboardCategoryTab.rootCaption)
            dashboardCategoryTab.setParentCategory(0)
            dashboardCategoryTab.categoryLevel = 1
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
