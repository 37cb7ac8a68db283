/*
 * Shows a two-tab screen, with the expense tab first and the income tab second, whose pages come
 * from DashboardPagerAdapter inside a ViewPager. Paired listeners keep the tab bar and the pager
 * in sync in both directions. onCreate must set the orientation and theme before the layout is
 * inflated. The back key first steps the page-0 RecordsListFragment back through its periodOption
 * levels (3 to 2 to 1) and only then leaves the activity. The action-bar up arrow skips that
 * stepping and leaves at once.
 */
package com.dortezo.oleg.wallets.Dashboards

import app.dashboard.RecordsListFragment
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

import androidx.appcompat.app.AppCompatActivity

import androidx.fragment.app.FragmentPagerAdapter

class DashboardsCategoriesActivity : AppCompatActivity() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lock the screen in "Portrait" orientation when auto-rotation is disabled.
        if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            // This is set before super.onCreate. Any setting value other than 1 locks portrait,
            // including the default 0 used when the setting is missing.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        // Load the current theme and apply it to the activity before the content view is established.
        AppUtils.loadThemeResources()
        // The theme has to be applied before setContentView so that the inflated views resolve
        // their attributes against it.
        setTheme(AppUtils.themeResId)

        // Set the content view.
        setContentView(R.layout.dash_board_categories_layout)

        tabLayout = findViewById<TabLayout>(R.id.tab_layout)!!
        viewPager = findViewById<ViewPager>(R.id.pager)!!

        // Tabs are added in page order because the listeners below map tab position to pager
        // position one-to-one: tab 0 pairs with page 0 and tab 1 with page 1.
        val firstTab = tabLayout.newTab()
        firstTab.setText(R.string.dashboard_expense_tab)
        tabLayout.addTab(firstTab)
        val secondTab = tabLayout.newTab()
        secondTab.setText(R.string.dashboard_income_tab)
        tabLayout.addTab(secondTab)

        // Set gravity for tab bar
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

        val dashboardPagerAdapter = DashboardPagerAdapter(supportFragmentManager, 0)
        viewPager.adapter = dashboardPagerAdapter
        // Swiping the pager updates the selected tab, and tapping a tab moves the pager; both
        // listeners are needed for two-way sync.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))

        // Show the back arrow and the title in the action bar.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_back)
            actionBar.setTitle(R.string.previous_screen)
        }
    }

    override fun onBackPressed() {
        // For a FragmentPagerAdapter, instantiateItem returns the already attached fragment for
        // position 0 if one exists. This reaches the live expense page whichever tab is showing.
        val dashboardCategoryTab =
            (viewPager.getAdapter() as FragmentPagerAdapter?)?.instantiateItem(viewPager, 0) as RecordsListFragment
        // Level 3 returns to level 2: it hides the second icon, restores the pendingFilter caption
        // and reloads with periodType. Level 2 returns to level 1: it hides both icons, restores
        // captionResId and reloads with 0. Any other value leaves the screen.
        if (dashboardCategoryTab.periodOption == 3) {
            dashboardCategoryTab.recordCardIcon2.setVisibility(View.GONE)

            dashboardCategoryTab.expenseCategoriesCaption
                .setText(dashboardCategoryTab.pendingFilter)
            dashboardCategoryTab.loadRecords(dashboardCategoryTab.periodType)
            dashboardCategoryTab.periodOption = 2
        } else if (dashboardCategoryTab.periodOption == 2) {
            dashboardCategoryTab.recordCardIcon1.setVisibility(View.GONE)
            dashboardCategoryTab.recordCardIcon2.setVisibility(View.GONE)

            dashboardCategoryTab.expenseCategoriesCaption
                .setText(dashboardCategoryTab.captionResId)
            dashboardCategoryTab.loadRecords(0)
            dashboardCategoryTab.periodOption = 1
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Calling super.onBackPressed directly bypasses the override above, so the up arrow
            // exits from any periodOption level.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
