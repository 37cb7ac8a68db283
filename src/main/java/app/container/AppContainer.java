/*
 * Builds one shared holder of the app's long-lived helpers, kept in public final fields and
 * created when the class initializes. The constructor first creates each helper into a local and
 * applies the few field settings some of them need. It then assigns all of them to the fields at
 * the end, so every field is set before the constructor returns. Only the storage bridge depends
 * on the device: it is chosen from the running API level.
 */
package app.container;

import android.os.Build;

import app.convert.Converter;
import app.core.AdsUiHelper;
import app.core.PlatformBridge;
import app.list.TimerState;
import overlay.OverlayReporter;
import app.platform.DataStore;
import app.platform.PlatformBridgeApi24;
import app.platform.PlatformBridgeApi26;
import app.platform.PlatformBridgeApi28;
import app.platform.PlatformBridgeApi30;
import app.platform.Settings;
import app.popup.ChipHolder;
import app.state.ChipSelector;
import app.tasks.TaskQueue;
import com.google.android.gms.common.util.Clock;
import app.ui.currency.CurrencyDataReader;

import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.Q7;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.Vi;
import com.google.android.gms.internal.ads.Z9;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.o6;
import com.google.android.gms.internal.ads.qd;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.x1_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppContainer {
    /**
     * Created during static initialization, so every helper exists once the class is first used.
     * The constructor is still public, so further containers could be made.
     */
    public static final AppContainer INSTANCE = new AppContainer();

    public final PlatformBridge memoryCache;
    public final AdsUiHelper bitmapPool;
    public final DataStore dataStore;
    public final Z9 threadPool;
    /**
     * Declared as the base PlatformBridge type but holds whichever API-level subclass the
     * constructor picked, unlike memoryCache, which is always the plain base type.
     */
    public final PlatformBridge storageAdapter;
    public final TaskQueue requestQueue;
    public final Jd analytics;
    public final Settings settings;
    public final o6 logger;
    public final Clock formatter;
    public final TimerState timer;
    public final x1_2 networkClient;
    public final Q7 preferences;
    public final Converter currencyRates;
    public final Ut resourceLoader;
    public final Z9 notifier;
    public final nd sessionStore;
    public final CurrencyDataReader uiDispatcher;
    public final OverlayReporter eventBus;
    public final AdsUiHelper scheduler;
    public final Z9 executor;
    public final ChipHolder registry;
    public final Vi codec;
    public final qd httpCache;
    public final ChipSelector checkedTracker;
    public final ue networkMonitor;
    public final Z9 backgroundWorker;

    /**
     * No creation below receives another helper, so reordering them does not change the result.
     * Fields are written only in the final block.
     */
    public AppContainer() {
        PlatformBridge memoryCache = new PlatformBridge();

        AdsUiHelper bitmapPool = new AdsUiHelper(5);

        DataStore dataStore = new DataStore();

        Z9 threadPool = new Z9(24);

        // Pick the bridge implementation matching the running API level
        PlatformBridge storageAdapter;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Thresholds are tested from highest to lowest, so the first match is the newest bridge
        // the device supports. For example, API 29 fails the 30 test and gets the API 28 bridge,
        // and anything below 24 falls back to the plain PlatformBridge.
        if (sdkVersion >= 30)
            storageAdapter = new PlatformBridgeApi30();
        else if (sdkVersion >= 28)
            storageAdapter = new PlatformBridgeApi28();
        else if (sdkVersion >= 26)
            storageAdapter = new PlatformBridgeApi26();
        else if (sdkVersion >= 24)
            storageAdapter = new PlatformBridgeApi24();
        else
            storageAdapter = new PlatformBridge();

        TaskQueue requestQueue = new TaskQueue(4);

        Jd analytics = new Jd();

        Settings settings = new Settings();
        // The settings start disabled with scale 1.0; both values are assigned here rather than
        // left to the class's own defaults.
        settings.enabled = false;
        settings.scale = 1.0F;

        o6 logger = new o6(0);

        // Uses the shared DefaultClock singleton from Play services, so this field holds the same
        // clock object that any other getInstance() caller receives.
        Clock formatter = com.google.android.gms.common.util.DefaultClock.getInstance();

        TimerState timer = new TimerState(7);
        timer.startTime = 0L;

        x1_2 networkClient = new x1_2(28);

        Q7 preferences = new Q7();

        Converter currencyRates = new Converter(1);

        Ut resourceLoader = new Ut(9);

        Z9 notifier = new Z9(17);

        nd sessionStore = new nd(7);

        OverlayReporter eventBus = new OverlayReporter();
        // Every reference field is cleared and active is set to false before the reporter is
        // stored, so it starts with no current item, owner, pending work or listener.
        eventBus.current = null;
        eventBus.active = false;
        eventBus.owner = null;
        eventBus.pending = null;
        eventBus.listener = null;

        CurrencyDataReader uiDispatcher = new CurrencyDataReader();

        AdsUiHelper scheduler = new AdsUiHelper(4);

        Z9 executor = new Z9(9);

        ChipHolder registry = new ChipHolder();
        // A ConcurrentHashMap lets the registry's entries be read and changed from several threads
        // without extra locking.
        registry.entries = new ConcurrentHashMap<>();
        new AtomicInteger(0);

        Vi codec = new Vi(19, (byte) 0);

        qd httpCache = new qd();

        ChipSelector checkedTracker = new ChipSelector(2);

        ue networkMonitor = new ue();

        Z9 backgroundWorker = new Z9(19);

        // Because the fields are final and INSTANCE is built in a static initializer, other
        // threads see them fully set once class initialization finishes.
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.dataStore = dataStore;
        this.threadPool = threadPool;
        this.storageAdapter = storageAdapter;
        this.requestQueue = requestQueue;
        this.analytics = analytics;
        this.settings = settings;
        this.logger = logger;
        this.formatter = formatter;
        this.timer = timer;
        this.networkClient = networkClient;
        this.preferences = preferences;
        this.currencyRates = currencyRates;
        this.resourceLoader = resourceLoader;
        this.notifier = notifier;
        this.sessionStore = sessionStore;
        this.uiDispatcher = uiDispatcher;
        this.eventBus = eventBus;
        this.scheduler = scheduler;
        this.executor = executor;
        this.registry = registry;
        this.codec = codec;
        this.httpCache = httpCache;
        this.checkedTracker = checkedTracker;
        this.networkMonitor = networkMonitor;
        this.backgroundWorker = backgroundWorker;
    }
}
