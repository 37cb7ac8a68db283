package app.support;

import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortezo.oleg.wallets.App.AboutThisApp;
import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Dashboards.DashboardTagsActivity;
import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Preferences.PreferencesActivity;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;

import com.google.android.material.navigation.NavigationView;

// A pair of views or objects, source and target. As the side panel's listener (source the drawer
// layout, target the main activity) it closes the drawer and opens the screen of the tapped item.
// Screens that change data start for a result with a code that MainActivity.onActivityResult
// answers by reloading both pages: 33 the lists of wallets, categories, currencies, payments,
// discounts, budgets and filters, 333 the tags and categories dashboards, 22 the settings and
// 11 the database screen. The others start without a result.
public final class AppComponent implements NavigationView.OnNavigationItemSelectedListener {
    public Object source;
    public Object target;

    public AppComponent() {
    }

    // The header of a card: source its icon, target its name field; the flag is not kept.
    public AppComponent(Object source, Object target, boolean attachToParent) {
        this.source = source;
        this.target = target;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) source).closeDrawer(GravityCompat.START);
        MainActivity activity = (MainActivity) target;
        int id = item.getItemId();
        if (id == R.id.nav_budgets) {
            activity.startActivityForResult(new Intent(activity, BudgetsActivity.class), 33);
        } else if (id == R.id.nav_categories) {
            activity.startActivityForResult(new Intent(activity, CategoriesActivity.class), 33);
        } else if (id == R.id.nav_currencies) {
            activity.startActivityForResult(new Intent(activity, CurrenciesActivity.class), 33);
        } else if (id == R.id.nav_discounts) {
            activity.startActivityForResult(new Intent(activity, DiscountsActivity.class), 33);
        } else if (id == R.id.nav_filters) {
            activity.startActivityForResult(new Intent(activity, FiltersActivity.class), 33);
        } else if (id == R.id.nav_payments) {
            activity.startActivityForResult(new Intent(activity, PaymentsActivity.class), 33);
        } else if (id == R.id.nav_shopping_list) {
            activity.startActivity(new Intent(activity, ShoppingListActivity.class));
        } else if (id == R.id.nav_wallets) {
            activity.startActivityForResult(new Intent(activity, WalletsActivity.class), 33);
        } else if (id == R.id.nav_dashboard_tags) {
            activity.startActivityForResult(new Intent(activity, DashboardTagsActivity.class), 333);
        } else if (id == R.id.nav_dashboard_categories) {
            activity.startActivityForResult(new Intent(activity, DashboardsCategoriesActivity.class), 333);
        } else if (id == R.id.nav_settings) {
            activity.startActivityForResult(new Intent(activity, PreferencesActivity.class), 22);
        } else if (id == R.id.nav_database) {
            activity.startActivityForResult(new Intent(activity, DatabaseSetupActivity.class), 11);
        } else if (id == R.id.nav_paid_features) {
            activity.startActivity(new Intent(activity, PaidFeaturesActivity.class));
        } else if (id == R.id.nav_about) {
            activity.startActivity(new Intent(activity, AboutThisApp.class));
        }
        return true;
    }
}
