package app.callbacks;

/* guards.NullGuard is Kotlin's Intrinsics
import guards.NullGuard;
*/
import kotlin.jvm.internal.Intrinsics;

import overlay.OverlayReporter;

/* roles whose library classes are not public (see the methods below)
import signals.Callback;
*/

/* InputContentInfoCompat's private implementations
import compat.LegacyUriHandler;
*/

/* NestedScrollView's package-private fling target and ViewCompat's private registry
import viewsupport.ScrollAction;
import viewsupport.ViewState;
*/

/* a library listener set whose classes are not public
import listeners.ListenerHandle;
*/

import actions.ActionSink;

/* InputContentInfoCompat's private implementations
import clipdata.UriHandler;
*/

import app.container.Tracker;

import app.discount.AccountItem;

import app.filter.FilterFieldRow;

import app.gallery.ActionEvent;

import app.gallery.BudgetCurrencyListener;

import app.gallery.CurrencyClearedEvent;

import app.support.CurrencyValueFormatter;

import app.support.ProgressBinding;

import app.ui.currency.Currency;

import android.app.DatePickerDialog;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.We;
import com.google.android.gms.internal.ads.du;
import com.google.android.gms.internal.ads.nf;
import com.google.android.gms.internal.ads.ut;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.R;

/* DrawerLayout's and SwipeDismissBehavior's private accessibility commands
import input.InputListener;
*/

/* base.AppContext is AppCompatActivity
import base.AppContext;
*/
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

/* library classes that are not public
import lifecycle.Refreshable;
import lifecycle.ViewModelHost;
*/

import adconfig.AdExtras;
import adconfig.AdSettings;

import adhost.AdHost;

/* the Dropbox SDK's StandardHttpRequestor (a copy that stays out of the build)
import net.jalvovia.HttpClient;
*/

import prefs.PreferenceNames;

/**
 * One instance serves many roles. Methods that do not switch on kind cast target directly, so
 * calling one on an instance whose target has another type throws ClassCastException.
 */
public final class CategoriesContext
        implements ActionSink, BudgetCurrencyListener, ut, nf {
    // Selects which behaviour the shared callbacks run and what type target holds.
    public final int kind;
    public Object target;
    // Kinds 7 to 9 (the date pane's year, month and day pickers): gets the picked date.
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Leaves target null and ignores z, so target must be assigned before any callback uses it.
     */
    public CategoriesContext(int i, boolean z) {
        this.kind = i;
    }

    private final void onCleared(CurrencyClearedEvent currencyClearedEvent) {
    }

    private final void onRemoved(CurrencyClearedEvent currencyClearedEvent) {
    }

    private final void onReset(CurrencyClearedEvent currencyClearedEvent) {
    }

    private final void onSynced(CurrencyClearedEvent currencyClearedEvent) {
    }

    private final void onRefreshed(CurrencyClearedEvent currencyClearedEvent) {
    }

    /* NestedScrollView's fling target: NestedScrollView keeps the class, its scroller and its
       scroll factor package-private or private; not compiled.
    @Override
    public boolean scrollBy(float f) {
        // A zero delta reports no scroll and leaves a running animation untouched.
        if (f == 0.0f) {
            return false;
        }
        // The running animation is aborted before the delta is applied. The float is truncated
        // toward zero, so 2.9 scrolls by 2 and 0.5 scrolls by 0 yet still returns true.
        stopScroll();
        ((NestedScrollView) this.target).j((int) f);
        return true;
    }
    */

    /**
     * startedAt must come from System.currentTimeMillis. A start 1500 ms ago records 1500.
     */
    @Override
    public void b(int timingId, long startedAt) {
        ((Tracker) this.target).timings.addTiming(timingId, System.currentTimeMillis() - startedAt);
    }

    /* A library callback whose target class is not public; not compiled.
    @Override
    public void trigger() {
        ((Refreshable) this.target).refresh();
    }
    */

    /**
     * Returns true only when the view was actually dismissed. Kind 12 closes a drawer; every other
     * kind runs the swipe-dismiss path.
     */
    /* DrawerLayout's and SwipeDismissBehavior's accessibility dismiss commands: both libraries keep
       them (and SwipeDismissBehavior's swipe direction) private; not compiled.
    @Override
    public boolean onDismissRequested(View view) {
        boolean z = true;
        switch (this.kind) {
            case 12:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                // The drawer is closed only when both checks on the view pass; otherwise nothing
                // changes and false is returned.
                if (!(DrawerLayout.m(view) && drawerLayout.h(view) != 2)) {
                    z = false;
                } else {
                    drawerLayout.b(view, true);
                }
                return z;
            default:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
                if (swipeDismissBehavior.v(view)) {
                    WeakHashMap weakHashMap = ViewState.registry;
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean z2 = view.getLayoutDirection() == 1;
                    int i = swipeDismissBehavior.t;
                    // Moves the view a full width off screen, to the left when t is 0 in RTL or t
                    // is 1 in LTR, and to the right otherwise. A 300 px view moves by -300 or +300
                    // before being made transparent.
                    view.offsetLeftAndRight(((i == 0 && z2) || (i == 1 && !z2)) ? -view.getWidth() : view.getWidth());
                    view.setAlpha(0.0f);
                } else {
                    z = false;
                }
                return z;
        }
    }
    */

    /* NestedScrollView's fling target: NestedScrollView keeps the class, its scroller and its
       scroll factor package-private or private; not compiled.
    @Override
    public float getScrollDelta() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }
    */

    @Override
    public void onItemClick(ActionEvent actionEvent) {
        switch (this.kind) {
            case 14:
                ((FilterFieldRow) this.target).values[0] = Integer.toString(actionEvent.getId());
                return;
            case 15:
                Log.d("FiltersSetupActivity", "clicked: commonRecord " + actionEvent.getId());
                int i = FiltersActivity.DEFAULT_REQUEST_CODE;
                FiltersActivity filtersActivity = (FiltersActivity) this.target;
                // The filter is initialised before the selection is applied and the card is
                // opened.
                filtersActivity.initFilter();
                Log.d("FiltersSetupActivity", "clicked: commonRecord filter 2 " + filtersActivity.filter.sql);
                filtersActivity.filter.loadById(actionEvent.getId());
                Log.d("FiltersSetupActivity", "clicked: commonRecord filter 3 " + filtersActivity.filter.sql);
                filtersActivity.openFilterCard();
                return;
            case 17:
                PaymentsActivity paymentsActivity = (PaymentsActivity) this.target;
                // In selection mode the chosen id goes back as the result (-1 is
                // Activity.RESULT_OK) and the screen closes. Otherwise a card opens for the id
                // under "_id".
                if (!paymentsActivity.openForSelection) {
                    int id = actionEvent.getId();
                    Intent intent = new Intent(paymentsActivity, PaymentsCard.class);
                    intent.putExtra("_id", id);
                    paymentsActivity.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent();
                intent2.putExtra("payment_id", actionEvent.getId());
                paymentsActivity.setResult(-1, intent2);
                paymentsActivity.finish();
                return;
            case 26:
                WalletCard walletCard = (WalletCard) this.target;
                walletCard.walletData.currencyId = actionEvent.getId();
                // Events delivered for kind 26 must be Currency instances, or this cast throws.
                walletCard.currencyState = (Currency) actionEvent;
                // The web-rate checkbox is reset and hidden on every pick and is shown again only
                // for UAH.
                walletCard.rateFromWebCheck.setChecked(false);
                walletCard.rateFromWebCheck.setVisibility(8);
                // For USD the rate, label and code views are hidden (8 is View.GONE, 0 is
                // View.VISIBLE).
                if (walletCard.currencyState.code.equals("USD")) {
                    walletCard.rateView.setVisibility(8);
                    walletCard.currencyLabelView.setVisibility(8);
                    walletCard.positionView.setVisibility(8);
                    return;
                }
                walletCard.updateRateView();
                walletCard.positionView.setText(walletCard.currencyState.code);
                walletCard.rateView.setVisibility(0);
                walletCard.currencyLabelView.setVisibility(0);
                walletCard.positionView.setVisibility(0);
                String str = walletCard.currencyState.code;
                // For UAH the checkbox state comes from the useRateFromWeb preference, which
                // defaults to true.
                if (str != null && str.equals("UAH")) {
                    walletCard.rateFromWebCheck.setVisibility(0);
                    walletCard.rateFromWebCheck.setChecked(walletCard.getSharedPreferences(PreferenceNames.getPreferencesName(walletCard), 0).getBoolean("useRateFromWeb", true));
                    walletCard.rateFromWebCheck.setText(R.string.web_rate);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(actionEvent, "commonRecord");
                DiscountCard discountCard = (DiscountCard) this.target;
                AccountItem accountItem = discountCard.discount;
                // The discount must already be loaded. Otherwise throwUninitialized runs, and if
                // it returns, throw null raises a NullPointerException.
                if (accountItem != null) {
                    accountItem.discountCurrency = (Currency) actionEvent;
                    if (accountItem != null) {
                        if (accountItem != null) {
                            // The currency id is copied before both texts are refreshed, so both
                            // see the newly chosen currency.
                            accountItem.currencyId = accountItem.getDiscountCurrency().currencyId;
                            discountCard.updateDiscountAmountText();
                            discountCard.updateExchangeRateText();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("discount");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("discount");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("discount");
                throw null;
        }
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent currencyClearedEvent) {
        int i = this.kind;
    }

    /* NestedScrollView's fling target: NestedScrollView keeps the class, its scroller and its
       scroll factor package-private or private; not compiled.
    @Override
    public void stopScroll() {
        ((NestedScrollView) this.target).t.abortAnimation();
    }
    */

    /**
     * Records the elapsed time the same way as b, passing null for both extra values.
     */
    @Override
    public void i(int category, long interval, String event) {
        ((Tracker) this.target).timings.addEvent(category, System.currentTimeMillis() - interval, null, null, event);
    }

    /**
     * The bundle is stored under the AdMobAdapter class name.
     */
    public void addAdExtras(Bundle bundle) {
        AdExtras adExtras = (AdExtras) this.target;
        String name = AdMobAdapter.class.getName();
        adExtras.adapterExtras.putBundle(name, bundle);
        // Only when _emulatorLiveAds is true is the device id added by the kind 16 constructor
        // removed again.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            adExtras.deviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /* The Dropbox SDK's requestor setup, from its own classes; not compiled.
    public CurrencyValueFormatter createHelper() {
        return new CurrencyValueFormatter((HttpClient) this.target);
    }
    */

    @Override
    public void l(String str, int i, String str2, boolean z) {
        // All parameters are ignored. Nothing happens while no delegate is set.
        We we = ((AdHost) this.target).delegate;
        if (we != null) {
            we.Y();
        }
    }

    /**
     * Synchronised on this instance. Removing a handle that is not in the set changes nothing.
     */
    /* A library listener set whose classes are not public; not compiled.
    public synchronized void unregister(ListenerHandle listenerHandle) {
        ((LinkedHashSet) this.target).remove(listenerHandle);
    }
    */

    /* A library host whose class is not public; not compiled.
    public void flushPending() {
        ((ViewModelHost) this.target).controller.flush();
    }
    */

    public void onOverlayEvent(du duVar) {
        OverlayReporter overlayReporter = (OverlayReporter) this.target;
        String str = duVar.b;
        // A non-empty value is kept only while the H7.bb flag is off; this happens before any code
        // is handled.
        if (!TextUtils.isEmpty(str) && !((Boolean) AdSettings.instance.flags.a(H7.bb)).booleanValue()) {
            overlayReporter.pendingValue = str;
        }
        int i = duVar.a;
        switch (i) {
            case 8152:
                overlayReporter.sendEvent("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                overlayReporter.sendEvent("onLMDOverlayClicked", new HashMap());
                return;
            case 8155:
                overlayReporter.sendEvent("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                // Code 8157 clears the pending state and deactivates without sending an event.
                overlayReporter.pendingValue = null;
                overlayReporter.pendingExtra = null;
                overlayReporter.active = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                // The failing code is sent as text, so 8161 gives "8161". Codes not listed are
                // ignored.
                hashMap.put("error", String.valueOf(i));
                overlayReporter.sendEvent("onLMDOverlayFailedToOpen", hashMap);
                return;
            default:
                return;
        }
    }

    public CategoriesContext(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 16 starts with AdExtras holding one device id, which addAdExtras may later remove.
     * Every other kind gets an empty insertion-ordered set.
     */
    public CategoriesContext(int i) {
        this.kind = i;
        switch (i) {
            case 16:
                AdExtras adExtras = new AdExtras();
                this.target = adExtras;
                adExtras.deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            default:
                this.target = new LinkedHashSet();
                return;
        }
    }

    public CategoriesContext(AppCompatActivity appContext) {
        this.kind = 4;
        // target is set before the lookup, so a missing package is only logged and the object is
        // still usable.
        this.target = appContext;
        appContext.getSharedPreferences(PreferenceNames.getPreferencesName(appContext), 0);
        try {
            String versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            int versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
            long firstInstallTime = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
            long lastUpdateTime = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUpdater", "run: ", e);
        }
    }

    /* Emoji2's TextView helper internals, which Emoji2 keeps package-private; not compiled.
    public CategoriesContext(TextView textView) {
        this.kind = 19;
        this.target = new textinput.TextViewHelper(textView);
    }
    */

    /* Emoji2's EditText helper internals (its watcher and editable factory are package-private);
       not compiled.
    public CategoriesContext(EditText editText) {
        this.kind = 18;
        ProgressBinding progressBinding = new ProgressBinding();
        this.target = progressBinding;
        progressBinding.editText = editText;
        textinput.TextWatcherAdapter textWatcherAdapter = new textinput.TextWatcherAdapter(editText);
        progressBinding.watcher = textWatcherAdapter;
        // The watcher is attached before the shared editable factory is installed.
        editText.addTextChangedListener(textWatcherAdapter);
        // Lazily creates the shared factory once, guarded by its lock.
        if (textinput.EditableFactory.instance == null) {
            synchronized (textinput.EditableFactory.lock) {
                if (textinput.EditableFactory.instance == null) {
                    textinput.EditableFactory editableFactory = new textinput.EditableFactory();
                    try {
                        // Any failure to load the class is swallowed, so the factory is still
                        // created and published.
                        textinput.EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, textinput.EditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    textinput.EditableFactory.instance = editableFactory;
                }
            }
        }
        // Every EditText built this way shares the one factory instance.
        editText.setEditableFactory(textinput.EditableFactory.instance);
    }
    */

    /* InputContentInfoCompat's constructor: its two implementations are private; not compiled.
    public CategoriesContext(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 2;
        // API 25 and later use UriHandler; older versions fall back to LegacyUriHandler.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new UriHandler(uri, clipDescription, uri2);
        } else {
            this.target = new LegacyUriHandler(uri, clipDescription, uri2, 16);
        }
    }
    */
}
