/*
 * Runs the app's main screen: a side panel drawer, a two-page pager with a dashboard page and a
 * records list page, an options menu with search and filter, and optional ads. onCreate builds the
 * views and hides side panel items named in the saved preferences. It starts ads only when they
 * are not turned off and the network is up. Results from child activities come back through
 * onActivityResult, which either reloads both pages or applies a filter's where clause to the
 * records page. onBackPressed undoes a filter before leaving. The dialog, the search view and the
 * filter state are kept in fields so onPause and onBackPressed can close or reset them.
 */
package com.dortezo.oleg.wallets;

import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener;
import listeners.TabSelectionListener;

import app.ui.support.ListActionRunnable;
import app.ui.support.PeriodPickerCallback;
import app.ui.support.ListCallback;

import androidx.lifecycle.ViewModelProvider;

import T2.N;
import T2.U_2;
import T2.X_2;
import T2.z_2;

import app.callbacks.CategoriesContext;

import app.ui.listeners.DialogClickListener;
import app.ui.listeners.RecordSearchListener;
import app.ui.listeners.MainDismissListener;
import app.ui.listeners.ChipMenuClickListener;
import app.ui.listeners.DialogViewObserver;
import app.ui.listeners.IdSet;
import app.ui.listeners.WalletPagerAdapter;
import listeners.SearchCloseListener;

import app.gallery.AppUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelStore;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dashboard.DashboardFragment;

import database.AppDatabase;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.Wl;
import com.google.android.gms.internal.ads.i8;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.Preferences.ShowHideSectionsPreference;

import androidx.appcompat.app.AlertDialog;

import app.records.RecordAdapter;
import app.records.RecordsViewModel;
import app.records.RecordsFragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import prefs.PreferenceNames;


import app.support.AppComponent;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import l2.C0_2;
import l2.D0_2;
import l2.r_2;


public class MainActivity extends AppCompatActivity {

    /**
     * Assigned 0 once in the static block; being final, it never changes.
     */
    public static final int defaultMode;

    public DrawerLayout drawerLayout;
    public Menu optionsMenu;
    public SearchView searchView;
    public ViewPager viewPager;
    /**
     * Last dialog built by showMasterDialog; onPause dismisses it while it is still set.
     */
    public AlertDialog dialog;

    /** Current WhereClause of cursor request */
    public String currentWhereClause = null;

    /** Current selection of data in list */
    public String currentSelection = "";

    /**
     * Created in onCreate and handed to the master dialog's adapter, so showMasterDialog depends
     * on onCreate having run.
     */
    public RecordSearchListener dataListener;

    public RecordAdapter listAdapter;
    /**
     * Used by onActivityResult to requery the list with currentSelection after request 3652.
     */
    public RecordsViewModel viewModel;

    public U_2 adManager;
    /**
     * Becomes true on the first initializeAds call on this instance, so later calls return at
     * once.
     */
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);

    static {
        defaultMode = 0;
    }

    @Override
    public final void onPause() {
        // Closes the dialog and any open search field so the screen does not come back with them
        // still showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Same collapse steps as onBackPressed: when searchView.i0 is false, e() is called and
        // setIconified(true) folds the field back to its icon.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // When the shared static flag is set, the activity relaunches itself once and clears the
        // flag, so the next resume runs normally.
        if (prefs.AppPreferences.restartMainOnResume) {
            startActivity(new Intent(this, MainActivity.class));
            finish();

            prefs.AppPreferences.restartMainOnResume = false;
        }
        super.onResume();
    }

    public final void showMasterDialog() {
        // Mode 2 adapter bound to dataListener; it gets its rows only after the view model below
        // receives the cursor.
        RecordAdapter adapter = new RecordAdapter(this, dataListener, 2);

        String msg = getResources().getString(R.string.has_master_records_message);
        // The message depends on the number of master rows. With 0 matches the no-master text
        // replaces the default; with, say, 3 matches the has-master text stays.
        if (0 == AppUtils.countRecords("IsMaster = 1")) {
            msg = getResources().getString(R.string.no_master_record_message);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.records_menu_item_master);
        // The message goes into params.g and the RecyclerView into params.r before x() builds the
        // dialog, so both must be set before that call.
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(22));

        RecyclerView recyclerView =
                (RecyclerView) getLayoutInflater().inflate(R.layout.recycler_items, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        builder.setView(recyclerView);
        AlertDialog dialog = builder.show();

        // Looks up the view model with the same key format as the library's default lookup, so
        // this store hands back one shared RecordsViewModel instead of a new one each time.
        RecordsViewModel recordsViewModel = new ViewModelProvider(this).get(RecordsViewModel.class);
        /* ViewModelProvider.get does inside the library what these lines did with its internals.
        ViewModelStore store  = d();
        a0_2 factory = k();
        b_2 defaultExtras = c();
        Q2.e_2 viewModelProvider =
                new Q2.e_2(store, factory, defaultExtras);
        D4.e_2 classRef = l_2.a(RecordsViewModel.class);

        String vmLooseName = classRef.b();
        // A class with no name to build the key from is refused with the library's own message.
        if (vmLooseName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        RecordsViewModel recordsViewModel = (RecordsViewModel) viewModelProvider.s(
                classRef,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + vmLooseName
        );
        */
        // The observer built around the adapter is registered, with this activity as owner, before
        // setCursor supplies the query below.
        recordsViewModel.cursorData.observe(this, new DialogViewObserver(adapter, 0));

        // Same newest-first ordering as the records list, limited to rows with IsMaster = 1.
        Cursor cursor = getContentResolver().query(DataProvider.recordsUri,
                AppDatabase.joinedRecordColumns, "IsMaster = 1", null, "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC");
        recordsViewModel.setCursor(cursor);

        // Stored so onPause can dismiss it; MainDismissListener gets this activity so it can react
        // when the dialog closes.
        this.dialog = dialog;
        dialog.setOnDismissListener(new MainDismissListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; cancelled results leave everything as it was.
        if (resultCode == -1) {
            if (requestCode == 22) { // Side panel changed
                if (data != null) {
                    // Only a true side_panel_changed extra relaunches the activity; otherwise
                    // request 22 falls through to the reload below.
                    boolean themeIsChanged = data.getBooleanExtra("side_panel_changed", false);
                    if (themeIsChanged) {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();

                        return;
                    }
                }
            }

            // Request 3652 first requeries the view model with the current selection and then also
            // gets the full reload below.
            if (requestCode == 3652) {
                Cursor cursor = getContentResolver().query(DataProvider.recordsUri,
                        AppDatabase.joinedRecordColumns, currentSelection, null, "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC");
                viewModel.setCursor(cursor);
            }

            // These request codes reload both pages: the records list at pager index 1 and the
            // dashboard at index 0. Any other code that returns data is treated as a filter
            // result, such as 60 from FiltersMenu.
            if (requestCode == 3652 || requestCode == 2200 || requestCode == 11 || requestCode == 22 || requestCode == 33 || requestCode == 333) {
                getListFragment().loadRecords();

                DashboardFragment dashboardFragment =
                        (DashboardFragment) ((FragmentPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, 0);
                dashboardFragment.loadDashboardItems();
            } else {
                // A filter result carries the where clause and its arguments for the records page,
                // plus an icon given either by name or as raw image bytes.
                if (data != null) {
                    RecordsFragment recordsFragment = getListFragment();

                    String whereClause = data.getStringExtra("WhereClause");
                    String[] selectionArgs = data.getStringArrayExtra("SelectionArguments");
                    String iconName = data.getStringExtra("FilterIconName");
                    byte[] bis = data.getByteArrayExtra("IconBlobByteArray");
                    recordsFragment.whereClause = whereClause;
                    recordsFragment.whereArgs = selectionArgs;

                    Drawable syncedDrawable;
                    // Icon choice: with no name the bytes are decoded into a bitmap; the name
                    // select_icon_light maps to sync_on_light; any other name is looked up as a
                    // drawable resource in this package.
                    if (iconName == null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                        syncedDrawable = new BitmapDrawable(
                                recordsFragment.activity.getResources(), bmp);
                    } else if (iconName.equals("select_icon_light")) {
                        syncedDrawable = ContextCompat.getDrawable(
                                recordsFragment.activity, R.drawable.sync_on_light);
                    } else {
                        Resources res = recordsFragment.getResources();
                        int iconId = recordsFragment.getResources().getIdentifier(
                                iconName, "drawable", recordsFragment.activity.getPackageName());
                        syncedDrawable = ResourcesCompat
                                .getDrawable(res, iconId, recordsFragment.requireActivity().getTheme());
                    }
                    // optionsMenu stays null until onCreateOptionsMenu runs, so the filter icon is
                    // changed only once the menu exists.
                    if (recordsFragment.activity.optionsMenu != null) {
                        recordsFragment.activity.optionsMenu.findItem(R.id.action_filter_search)
                                .setIcon(syncedDrawable);
                    }

                    // Switches to the list tab so the filtered records are shown; a non-null
                    // currentWhereClause later lets the back button undo the filter.
                    recordsFragment.activity.viewPager.setCurrentItem(1); // records list tab
                    currentWhereClause = data.getStringExtra("WhereClause");

                    recordsFragment.loadRecords();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first collapses an open search field and stops there.
        if (searchView != null) {
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
                searchView.setIconified(true);

                return;
            }
        }

        // A non-null currentWhereClause means a filter is applied. Back clears it in the activity
        // and on the records page and reloads the full list instead of leaving.
        if (currentWhereClause != null) {
            currentWhereClause = null;
            getDelegate().invalidateOptionsMenu();
            RecordsFragment recordsFragment = getListFragment();
            recordsFragment.whereClause = null;
            recordsFragment.whereArgs = null;
            recordsFragment.loadRecords();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is loaded and applied before setContentView so the inflated layout uses it.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);

        new CategoriesContext(this);

        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.sidepanel);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.side_panel_menu_icon);

        // hidden_sections defaults to a set holding only currencies_section, so that section is
        // hidden until the preference is first saved.
        SharedPreferences prefs = getSharedPreferences(PreferenceNames.getPreferencesName(this), MODE_PRIVATE);
        IdSet defaultValue = new IdSet();
        defaultValue.add("currencies_section");
        Set<String> defaultValues = prefs.getStringSet("hidden_sections", defaultValue);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // sectionKeysById maps a menu item id, as a decimal string, to its preference key; an item is
        // hidden when that key is in the stored set.
        for (int i = 0; i < navigationView.getMenu().size(); ++i) {
            int sectionId = navigationView.getMenu().getItem(i).getItemId();

            if (defaultValues.contains(ShowHideSectionsPreference.sectionKeysById.get(Integer.toString(sectionId)))) {
                navigationView.getMenu().getItem(i).setVisible(false);
            }
        }

        // One AppComponent acts as the navigation listener, with this activity as target and the
        // drawer layout as source.
        final AppComponent navigationListeners = new AppComponent();
        navigationListeners.target = this;
        NavigationView sidePanelView = findViewById(R.id.nav_view);
        sidePanelView.setNavigationItemSelectedListener(navigationListeners);
        navigationListeners.source = findViewById(R.id.sidepanel);
        navigationView.setNavigationItemSelectedListener(navigationListeners);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // Two tabs are added before the pager adapter is built, so tabCount is 2 and becomes the
        // adapter's pageCount.
        TabLayout.Tab homeTab = tabLayout.newTab();
        homeTab.setText(R.string.tab_main_name);
        tabLayout.addTab(homeTab);

        TabLayout.Tab listTab = tabLayout.newTab();
        listTab.setText(R.string.tab_list_name);
        tabLayout.addTab(listTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.tab_fragments_pager);
        FragmentManager fragmentManagerRef = getSupportFragmentManager();
        int tabCount = tabLayout.getTabCount();
        WalletPagerAdapter walletPagerAdapter = new WalletPagerAdapter(fragmentManagerRef);

        walletPagerAdapter.pageCount = tabCount;
        // The dashboard is page 0 and RecordsFragment is page 1; getListFragment and
        // onActivityResult rely on this order.
        DashboardFragment dashboardFragment = new DashboardFragment();
        walletPagerAdapter.firstPage = dashboardFragment;
        RecordsFragment recordsFragment = new RecordsFragment();
        walletPagerAdapter.secondPage = recordsFragment;
        viewPager.setAdapter(walletPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 1));

        // open_on_tab is read from this activity's own preferences, not the shared file used
        // above, and defaults to 1, the records list.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        int tabIndex = preferences.getInt("open_on_tab", 1);
        viewPager.setCurrentItem(tabIndex);

        this.dataListener = new RecordSearchListener(this, 0);

        // Started on every launch before the ads checks, so it runs even when ads are skipped.
        Thread thread = new Thread(new ListActionRunnable(this, 5));
        thread.start();

        SharedPreferences preferences1 = getSharedPreferences(PreferenceNames.getPreferencesName(this), MODE_PRIVATE);
        boolean adsHidden = preferences1.getBoolean("hide_ads", false);
        // Ads are skipped when hide_ads is true or there is no network; everything below runs only
        // otherwise.
        if (adsHidden || !AppUtils.isNetworkConnected(this)) {
            return;
        }

        y3.e_2 callback = new y3.e_2(6, (byte) 0);
        U_2 adsLoader = (U_2) ((N) T2.b_2.c(this).w).a();

        adManager = adsLoader;
        PeriodPickerCallback queue = new PeriodPickerCallback(this, 4);
        ListCallback errorCallback = new ListCallback(10);
        // Flag f is set while holding the loader's lock d. The callback is then stored, and a task
        // carrying both callbacks goes to the provider's executor.
        synchronized (adsLoader.d) {
            adsLoader.f = true;
        }
        adsLoader.h = callback;
        T2.b_2 provider = adsLoader.b;
        X_2 task = new X_2(provider, this, callback, queue, errorCallback, 0);
        ((z_2) provider.s).execute(task);

        // initializeAds runs here only when adManager.a() returns true; adsStarted keeps it from
        // running twice on this instance.
        if (adManager.a()) {
            initializeAds();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_data_search);
        // Kept in a field so onPause and onBackPressed can collapse it.
        searchView = (SearchView) menu.findItem(R.id.action_data_search).getActionView();

        // Restyling the search widget's inner views is optional. Any failure, such as a missing
        // view, is ignored and the default look stays.
        try {
            ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.search_icon);
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.search_close_icon);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.text_color));
        } catch (Throwable throwable) {
            // ignored
        }

        searchView.setOnSearchClickListener(new ChipMenuClickListener(this, menu, searchItem, 0));
        searchView.setQueryHint(getResources().getString(android.R.string.search_go));
        searchView.setOnQueryTextListener(new RecordSearchListener(this, 1));
        searchView.setOnCloseListener(new SearchCloseListener(this, menu, searchItem, 1));
        // Stored last, so onActivityResult changes the filter icon only after the menu is fully
        // set up.
        optionsMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the start-edge drawer. When drawerLayout.m reports true for that view, c()
        // is called; otherwise o() is called on it. A missing start drawer throws, and both paths
        // return false.
        if (item.getItemId() == android.R.id.home) {
            View drawer = findViewById(R.id.nav_view);
            if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawers();

                return false;
            } else {
                DrawerLayout drawer1 = drawerLayout;
                View drawerView = findViewById(R.id.nav_view);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.START);
                }
                drawer1.openDrawer(drawerView);

                return false;
            }
        }

        // The symbol passed picks the record type: - for expense, + for income, ~ for transfer.
        if (item.getItemId() == R.id.records_menu_item_expense) {
            getListFragment().openNewRecord("-");
            return true;
        }
        if (item.getItemId() == R.id.records_menu_item_income) {
            getListFragment().openNewRecord("+");
            return true;
        }
        if (item.getItemId() == R.id.records_menu_item_transfer) {
            getListFragment().openNewRecord("~");
            return true;
        }
        if (item.getItemId() == R.id.records_menu_item_master) {
            showMasterDialog();
            return true;
        }
        if (item.getItemId() == R.id.action_filter_search) {
            // Request code 60 is not in onActivityResult's reload list, so its result is handled
            // as a filter.
            Intent intent = new Intent(this, FiltersMenu.class);
            startActivityForResult(intent, 60);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final RecordsFragment getListFragment() {
        // Page 1 of the pager is the RecordsFragment set as secondPage in onCreate, so this needs
        // the pager that onCreate sets up.
        FragmentPagerAdapter tabsAdapter = (FragmentPagerAdapter) viewPager.getAdapter();
        return (RecordsFragment) tabsAdapter.instantiateItem(viewPager, 1);
    }

    public final void initializeAds() {
        // getAndSet returns the old value, so the first call sees false and continues, and every
        // later call sees true and returns.
        if (adsStarted.getAndSet(true)) {
            return;
        }
        D0_2 manager = D0_2.c();
        // Runs the SDK start-up only if it is neither started nor finished yet
        initialization:
        {
            synchronized (manager.a) {
                if (manager.c) {
                    break initialization;
                }
                if (manager.d) {
                    break initialization;
                }
                // Marking c while holding lock a, before the slow work, makes a second caller
                // break out instead of starting again.
                manager.c = true;
            }
            synchronized (manager.e) {
                // A RemoteException here is only logged, and start-up continues.
                try {
                    manager.b(this);
                    manager.f.l2(new Wl(manager, 1));
                    manager.f.B0(new Na());
                } catch (RemoteException e) {
                    p2.i_2.j("MobileAdsSettingManager initialization failed", e);
                }
                H7.a(this);
                // Two flag checks pick where start-up runs: on the first background executor, on
                // the second, or on this thread when neither holds.
                if ((Boolean) i8.a.s() && (Boolean) r_2.d.c.a(H7.Ka)) {
                    p2.i_2.d("Initializing on bg thread");
                    p2.b_2.a.execute(new C0_2(manager, this, 0));
                } else if ((Boolean) i8.b.s() && (Boolean) r_2.d.c.a(H7.Ka)) {
                    p2.b_2.b.execute(new C0_2(manager, this, 1));
                } else {
                    p2.i_2.d("Initializing on calling thread");
                    manager.a(this);
                }
            }
        }
        // Rebuilds the global request configuration from the current one: the builder's list is
        // cleared and refilled with config.b's entries, then "G" is passed to builder.a before the
        // new configuration is applied.
        MobileAds.a();
        f2.n_2 config = D0_2.c().g;
        f2.m_2 builder = new f2.m_2();
        builder.a(config.a);
        ArrayList list = builder.a;
        list.clear();
        ArrayList configKeywords = config.b;
        // A null config.b leaves the list empty before the final addition.
        if (configKeywords != null) {
            list.addAll(configKeywords);
        }
        builder.a("G");

        f2.n_2 newConfig = new f2.n_2(builder.b, builder.c, builder.a);
        MobileAds.b(newConfig);
    }
}
