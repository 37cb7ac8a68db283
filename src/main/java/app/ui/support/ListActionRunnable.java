package app.ui.support;

/* library internals of the branches below that are not compiled
import app.result.ResultCallback;
import app.relaunch.ActivityRelaunchHelper;
import app.relaunch.ActivityRelaunchCallback;
import app.deferred.DeferredAction;
import app.drag.DragHelper;
*/

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/* ProcessLifecycleOwner's private state (branch 9)
import androidx.lifecycle.K_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.w_2;
*/

import com.google.android.gms.internal.ads.nd;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.ThisApp;
import com.dortezo.oleg.wallets.R;

import background.CallbackJob;
/* Emoji2's private font loader (branch 17)
import app.compat.FontLoader;
*/
import app.gallery.AppUtils;
import app.invalidation.TaskRunnable;
import app.categories.list.CategoryListAdapter;
import app.ui.currency.StringPairListener;
/* androidx.activity's private classes (branches 12 to 14)
import app.backevent.BaseItem;
import app.backevent.PendingRunnable;
import app.backevent.BackEventDispatcher;
*/
import app.filter.ItemListFragment;
/* library internals of branches 7 and 22
import app.receiver.SystemServices;
import app.updates.DelayedUpdater;
import app.dispatch.Dispatcher;
*/
import importing.DatabaseImporter;
/* Emoji2's font loading (branch 17); the JSON names are Gson's Gson, JsonArray, JsonElement,
   JsonObject and JsonPrimitive
import app.graphics.TypefaceBuilder;
import app.fonts.FontResult;
import app.fontfile.FontFileUtils;
import app.json.Converter;
import app.json.JsonArrayNode;
import app.json.JsonElementNode;
import app.json.JsonObjectNode;
import app.json.JsonPrimitiveNode;
import app.collections.JsonMap;
*/
import shoppinglist.CheckedChangeListener;
import shoppinglist.ShoppingItemViewHolder;
/* library internals of branches 23 and the default
import app.navsetup.NavigationSetup;
import app.navigation.NavigationController;
import app.navigation.NavigationItem;
import app.sidesheet.SideSheetSettleTask;
*/
import prefs.PreferenceNames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

/**
 * One Runnable shared by many callers, with the action picked by id. The target must be of the
 * type that id's branch casts to, or run() throws ClassCastException; ids above 23 all take the
 * side-sheet settle branch.
 */
public final class ListActionRunnable implements Runnable {
    public final int id;
    public final Object target;

    public ListActionRunnable(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                /* Material's clear-text end-icon delegate (PasswordToggleDelegate copies it; Material keeps it
                   package-private), not compiled.
                ((PasswordToggleDelegate) this.target).animateEndIcon(true);
                */
                return;
            case 1:
                /* Material's dropdown end-icon delegate, which Material keeps package-private; not compiled.
                CategorySelectListener categorySelectListener = (CategorySelectListener) this.target;
                // The popup state is read once so the same value is both applied and stored as the
                // last seen state.
                boolean zIsPopupShowing = categorySelectListener.dropdown.isPopupShowing();
                categorySelectListener.applyPopupState(zIsPopupShowing);
                categorySelectListener.lastPopupShowing = zIsPopupShowing;
                */
                return;
            case 2:
                /* TextInputLayout's edit-text relayout, on Material's package-private field; not compiled.
                ((TextInputLayout) this.target).t.requestLayout();
                */
                return;
            // Recreates the activity. On older releases it tries a reflective relaunch first and
            // falls back to a plain recreate().
            case 3:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. Recreating it would bring back a screen that
                // is being closed.
                if (activity.isFinishing()) {
                    return;
                }
                int i5 = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate() is used directly and no reflection is tried.
                if (i5 >= 28) {
                    activity.recreate();
                    return;
                }
                /* core's ActivityRecreator (reflective relaunch before API 28), whose fields core keeps private;
                   not compiled. Below API 28 the activity is recreated plainly.
                // Only API 26 and 27 need the reflective relaunch method. Other older releases
                // only need one of the stop-state fields.
                boolean z = i5 == 26 || i5 == 27;
                Method method = ActivityRelaunchHelper.relaunchMethod;
                // If the needed reflective members are missing, this skips straight to the plain
                // recreate() below.
                if ((!z || method != null) && (ActivityRelaunchHelper.stopStateField != null || ActivityRelaunchHelper.stopStateFallbackField != null)) {
                    try {
                        Object obj = ActivityRelaunchHelper.tokenField.get(activity);
                        // A null token or client record means the reflective path cannot be used,
                        // so control falls through to recreate().
                        if (obj != null) {
                            Object obj2 = ActivityRelaunchHelper.clientRecordField.get(activity);
                            if (obj2 != null) {
                                Application application = activity.getApplication();
                                ActivityRelaunchCallback activityRelaunchCallback = new ActivityRelaunchCallback(activity);
                                // The callback is registered before the relaunch so it is in place
                                // while the relaunch happens.
                                application.registerActivityLifecycleCallbacks(activityRelaunchCallback);
                                Handler handler = ActivityRelaunchHelper.mainHandler;
                                handler.post(new DeferredAction(activityRelaunchCallback, obj, 3, false));
                                try {
                                    if (z) {
                                        Boolean bool = Boolean.FALSE;
                                        method.invoke(obj2, obj, null, null, 0, bool, null, null, bool, bool);
                                    } else {
                                        activity.recreate();
                                    }
                                    return;
                                } finally {
                                    // This post is in finally, so it is queued whether the
                                    // relaunch returns or throws.
                                    handler.post(new DeferredAction(application, activityRelaunchCallback, 4, false));
                                }
                            }
                        }
                    } catch (Throwable unused) {
                        // reflective relaunch failed; fall back to a plain recreate
                    }
                }
                */
                activity.recreate();
                return;
            case 4:
                /* A library's result callback whose class is not public; not compiled.
                ResultCallback callback = (ResultCallback) this.target;
                // A null callback is silently skipped.
                if (callback != null) {
                    callback.onResult(null);
                    return;
                }
                */
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) this.target;
                // Rates are fetched only when the preference is on. After that, at most once per
                // value of the formatted year-and-day, and only when it is strictly greater than
                // the stored one.
                if (mainActivity.getSharedPreferences(PreferenceNames.getPreferencesName(mainActivity), 0).getBoolean("useRateFromWeb", false)) {
                    MainActivity mainActivityVar = mainActivity;
                    int i6 = Integer.parseInt(AppUtils.formatYearAndDay(Calendar.getInstance(TimeZone.getDefault())));
                    if (i6 > mainActivity.getSharedPreferences(PreferenceNames.getPreferencesName(mainActivityVar), 0).getInt("rateLastUpdatedDate", 0)) {
                        // Only the UAH row is queried, so at most one loader starts per matching
                        // row.
                        Cursor cursorQuery = mainActivityVar.getContentResolver().query(DataProvider.currenciesUri, new String[]{"Code"}, "Code = 'UAH'", null, null);
                        while (cursorQuery.moveToNext()) {
                            new CallbackJob(new RateCollector(9), cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("Code")));
                        }
                        cursorQuery.close();
                        // The date is stored as soon as the loaders are started, without waiting
                        // for their result. A failed fetch is not retried until the value grows
                        // again.
                        mainActivityVar.getSharedPreferences(PreferenceNames.getPreferencesName(mainActivityVar), 0).edit().putInt("rateLastUpdatedDate", i6).apply();
                    }
                    return;
                }
                return;
            case 6:
                ((CategoryListAdapter) this.target).recycler.smoothScrollToPosition(0);
                return;
            case 7:
                /* A library's delayed-update task whose classes are not public; not compiled.
                DelayedUpdater delayedUpdater = (DelayedUpdater) this.target;
                Dispatcher dispatcher = (Dispatcher) delayedUpdater.handler;
                dispatcher.post(new PeriodPickerCallback(delayedUpdater, 9));
                */
                return;
            case 8:
                CallbackJob imageLoader = (CallbackJob) this.target;
                HttpURLConnection httpURLConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(System.getProperty("wallets.rates.url", "https://bank.gov.ua/NBUStatService/v1/statdirectory/dollar_info?json"));

                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    // Each line gets a "\n" back because readLine() strips line endings.
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(line + "\n");
                    }
                    imageLoader.responseBody = stringBuffer.toString();
                } catch (MalformedURLException e) {
                    Log.e("FetchRate", "doInBackground: bbb ", e);
                } catch (IOException e) {
                    Log.e("FetchRate", "doInBackground: ddd ", e);
                } finally {
                    // The connection is always disconnected and the reader closed, on success and
                    // on error alike.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            Log.e("FetchRate", "doInBackground: ", e);
                        }
                    }
                }
                // The body is parsed only for UAH and only when a response was read.
                if (((String) imageLoader.currencyCode) != null && ((String) imageLoader.currencyCode).equals("UAH") && ((String) imageLoader.responseBody) != null) {
                    try {
                        // The response must be a JSON array whose first element is an object.
                        // Anything else throws and is logged below.
                        JsonElement jsonElementNode = (JsonElement) ((JsonArray) new Gson().fromJson((String) imageLoader.responseBody, JsonArray.class)).get(0);
                        if (!(jsonElementNode instanceof JsonObject)) {
                            throw new IllegalStateException("Not a JSON Object: " + jsonElementNode);
                        }
                        Map jsonMap = ((JsonObject) jsonElementNode).asMap();
                        JsonElement jsonElementNode2 = (JsonElement) jsonMap.get("rate");
                        if (jsonElementNode2 instanceof JsonPrimitive) {
                            imageLoader.rate = ((JsonElement) jsonMap.get("rate")).getAsString();
                        }
                    } catch (Exception e) {
                        Log.e("FetchRate", "fetchRateFromWeb: UAH ", e);
                    }
                }
                ((StringPairListener) imageLoader.listener).onSelected((String) imageLoader.rate, (String) imageLoader.currencyCode);
                return;
            case 9:
                /* ProcessLifecycleOwner's delayed pause: lifecycle-process keeps its counters and registry
                   private; not compiled.
                K_2 lifecycleDelayer = (K_2) this.target;
                int resumed = lifecycleDelayer.r;
                w_2 lifecycleRegistry = lifecycleDelayer.v;
                // ON_PAUSE is dispatched first and ON_STOP only after, so observers always see the
                // two events in that order.
                if (resumed == 0) {
                    lifecycleDelayer.s = true;
                    lifecycleRegistry.d(m_2.ON_PAUSE);
                }
                if (lifecycleDelayer.q == 0 && lifecycleDelayer.s) {
                    lifecycleRegistry.d(m_2.ON_STOP);
                    lifecycleDelayer.t = true;
                    return;
                }
                */
                return;
            case 10:
                DatabaseSetupActivity databaseSetupActivity = (DatabaseSetupActivity) this.target;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(databaseSetupActivity, R.string.removed, 1).show();
                databaseSetupActivity.resetProgressUi();
                return;
            case 11:
                /* A Material time-picker internal that Material keeps package-private; not compiled.
                ((com.google.android.material.timepicker.e_2) this.target).l();
                */
                return;
            case 12:
                /* androidx.activity's menu invalidation task, which androidx.activity keeps private; not compiled.
                ((BaseItem) this.target).invalidateOptionsMenu();
                */
                return;
            case 13:
                /* androidx.activity's report-fully-drawn executor, which androidx.activity keeps private; not
                   compiled.
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.pending;
                // The pending runnable runs at most once because it is cleared after running. If
                // it throws, it stays set.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.pending = null;
                    return;
                }
                */
                return;
            case 14:
                /* androidx.activity's back dispatcher, which androidx.activity keeps private; not compiled.
                BackEventDispatcher.dispatchPending((BackEventDispatcher) this.target);
                */
                return;
            case 15:
                DatabaseImporter importTask = (DatabaseImporter) this.target;
                // Order matters here: the message is shown first, then all records are deleted,
                // then the importing flag is set, then id 10 shows the toast and resets the
                // progress UI.
                Integer messageRes = R.string.importing_database;
                DatabaseSetupActivity databaseSetupActivity2 = (DatabaseSetupActivity) importTask.callback;
                databaseSetupActivity2.runOnUiThread(new TaskRunnable(databaseSetupActivity2, 12, messageRes));
                ThisApp.instance.getContentResolver().delete(DataProvider.recordsUri, null, null);
                databaseSetupActivity2.importing = true;
                databaseSetupActivity2.runOnUiThread(new ListActionRunnable(databaseSetupActivity2, 10));
                return;
            case 16:
                ((ItemListFragment) this.target).adapter.notifyDataSetChanged();
                return;
            case 17:
                /* Emoji2's font-request metadata loader, which Emoji2 keeps private; not compiled.
                FontLoader fontLoader = (FontLoader) this.target;
                // If no callback is waiting, the font fetch is skipped entirely.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResultFetchFonts = fontLoader.fetchFonts();
                    int status = fontResultFetchFonts.statusCode;
                    if (status == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any status other than 0 is turned into an exception so the catch below
                    // reports it through the callback's failure path.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    nd metadataRepo;
                    try {
                        // The two Trace sections nest. Each endSection() is in a finally so begin
                        // and end stay paired when an exception is thrown.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceBuilder.impl.createTypeface(fontLoader.context, new FontResult[]{fontResultFetchFonts}, 0);
                        MappedByteBuffer buffer = FontFileUtils.mapFile(fontLoader.context, fontResultFetchFonts.uri);
                        // Both the typeface and the mapped file are required. If either is null,
                        // this goes to the failure path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new nd(typeface, FontFileUtils.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while fetching outside the lock.
                    synchronized (fontLoader.lock) {
                        M2.a_2 loadCallback = fontLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.v(metadataRepo);
                        }
                    }
                    // finish() runs after both success and failure delivery.
                    fontLoader.finish();
                } catch (Throwable th) {
                    synchronized (fontLoader.lock) {
                        M2.a_2 loadCallback = fontLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.u(th);
                        }
                    }
                    fontLoader.finish();
                }
                */
                return;
            case 18:
                RecordCard recordCard = (RecordCard) this.target;
                float f = recordCard.getPreferences(0).getFloat("fabXPosition", 0.0f);
                float f2 = recordCard.getPreferences(0).getFloat("fabYPosition", 0.0f);
                // A saved position is applied only when both coordinates are positive. The default
                // 0 means nothing was saved, so a position at exactly 0 is never restored.
                if (f > 0.0f && f2 > 0.0f) {
                    recordCard.rootView.setX(f);
                    recordCard.rootView.setY(f2);
                    return;
                }
                return;
            case 19:
                /* CarouselLayoutManager's keyline refresh, which Material keeps private; not compiled.
                ((CarouselLayoutManager) this.target).s0();
                */
                return;
            case 20:
                ((ShoppingListActivity) this.target).recyclerView.smoothScrollToPosition(0);
                return;
            case 21:
                ((ShoppingItemViewHolder) ((CheckedChangeListener) this.target).target).adapter.notifyItemChanged(((ShoppingItemViewHolder) ((CheckedChangeListener) this.target).target).getBindingAdapterPosition());
                return;
            case 22:
                /* A library's show-keyboard task; not compiled.
                View view = (View) this.target;
                ((InputMethodManager) SystemServices.getService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                */
                return;
            case 23:
                /* A navigation-view setup task whose classes the library keeps private; not compiled.
                NavigationSetup navigationSetup = (NavigationSetup) this.target;
                NavigationController navigationController = (NavigationController) navigationSetup.controller;
                // Without a controller, nothing is applied.
                if (navigationController != null) {
                    navigationController.apply((NavigationItem) navigationSetup.item, (NavigationView) navigationSetup.navigationView, true);
                    return;
                }
                */
                return;
            default:
                /* SideSheetBehavior's settling tracker, which Material keeps private; not compiled.
                SideSheetSettleTask sideSheetSettleTask = (SideSheetSettleTask) this.target;
                // The posted flag is cleared first so settle() can post this task again.
                sideSheetSettleTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetSettleTask.sheet;
                DragHelper dragHelper = sideSheetBehavior.y;
                // While the drag helper still reports motion, this reschedules itself through
                // settle(). Otherwise the target state is applied only when field x equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sideSheetSettleTask.settle(sideSheetSettleTask.state);
                    return;
                } else {
                    if (sideSheetBehavior.x == 2) {
                        sideSheetBehavior.w(sideSheetSettleTask.state);
                        return;
                    }
                    return;
                }
                */
        }
    }
}
