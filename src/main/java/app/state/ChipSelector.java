package app.state;

import ads.AdSettings;

/* Material's chip-group internals (kind 3 below), not compiled
import app.chip.ChipGroupCallback;
import chip.ChipGroupChangeListener;
*/

import core.ReceiverUtils;

import event.ChipStateEvent;

/* sqlite's SupportSQLiteOpenHelper.Callback (the configuration constructor), not compiled
import invalidation.InvalidationCallback;
*/

import ipc.RemoteProxy;

import receivers.ImportFinishedReceiver;

import settings.ChipChangeCallback;
import settings.ChipStateListener;

/* Kotlin's Intrinsics and Material's Chip, used only by the parts below that are not compiled
import util.Intrinsics;

import widget.Chip;
*/

import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.At;
import com.google.android.gms.internal.ads.C7;
import com.google.android.gms.internal.ads.H5;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.st;
import com.google.android.gms.internal.ads.wt;
import com.google.android.gms.internal.ads.xt;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * Fields change role by constructor: kind 3 keeps checked chip ids in state and chips by id in
 * holder, the other forms keep a context, client or callback there.
 */
public final class ChipSelector implements ChipStateListener, ChipChangeCallback {
    public Object lock;
    public boolean registered;
    public final Object state;
    public Object holder;
    public boolean enabled;

    /**
     * Kind 3 leaves lock null; any other kind leaves holder null until register stores a context.
     */
    public ChipSelector(int kind) {
        switch (kind) {
            case 3:
                this.holder = new HashMap();
                this.state = new HashSet();
                break;
            default:
                this.registered = false;
                this.lock = new WeakHashMap();
                this.state = new ImportFinishedReceiver(this, 7);
                break;
        }
    }

    public ChipSelector(Context context, Looper looper, st params) {
        this.lock = new Object();
        this.registered = false;
        this.enabled = false;
        this.state = params;
        this.holder = new xt(12800000, this, this, context, looper);
    }

    /* sqlite's SupportSQLiteOpenHelper.Configuration, built by Room through its public builder; not
       compiled.
    public ChipSelector(Context context, String str, InvalidationCallback invalidationCallback, boolean registered, boolean enabled) {
        Intrinsics.checkNotNull("callback", invalidationCallback);
        this.holder = context;
        this.state = str;
        this.lock = invalidationCallback;
        this.registered = registered;
        this.enabled = enabled;
    }
    */

    @Override
    public void onStateChanged(ChipStateEvent chipStateEvent) {
    }

    @Override
    public void onStatus(int i) {
    }

    @Override
    public void sendTransaction() {
        // enabled is set before sending and never cleared in this method, so each instance sends
        // at most once.
        synchronized (this.lock) {
            if (this.enabled) {
                return;
            }
            this.enabled = true;
            try {
                RemoteProxy proxy = (At) ((xt) this.holder).t();
                wt request = new wt(1, ((st) this.state).d());
                Parcel parcel = proxy.obtainParcel();
                H5.c(parcel, request);
                proxy.transact(parcel, 2);
            } catch (Exception unused) {
                // Errors are ignored; the client is released in any case.
            } finally {
                // Runs even after a failed send; it takes the same lock, which this thread already
                // holds.
                releaseResources();
            }
        }
    }

    /**
     * Keeps a single selection: the chip getCheckedId reports is unchecked before this id is
     * added. An id already present returns false.
     */
    /* Material's CheckableGroup (kind 3), which Material keeps package-private with ChipGroup's
       listeners; not compiled.
    public boolean checkChip(Chip chip) {
        int id = chip.getId();
        HashSet hashSet = (HashSet) this.state;
        if (hashSet.contains(Integer.valueOf(id))) {
            return false;
        }
        Chip chip2 = (Chip) ((HashMap) this.holder).get(Integer.valueOf(getCheckedId()));
        if (chip2 != null) {
            // False so the last-chip rule cannot block this removal.
            uncheckChip(chip2, false);
        }
        boolean added = hashSet.add(Integer.valueOf(id));
        if (!chip.isChecked()) {
            chip.setChecked(true);
        }
        return added;
    }
    */

    /* Material's CheckableGroup (kind 3), which Material keeps package-private with ChipGroup's
       listeners; not compiled.
    public ArrayList getCheckedIds(ViewGroup viewGroup) {
        // Returns ids in child order, only for Chip children whose id is in the checked set.
        HashSet hashSet = new HashSet((HashSet) this.state);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof Chip) && hashSet.contains(Integer.valueOf(childAt.getId()))) {
                arrayList.add(Integer.valueOf(childAt.getId()));
            }
        }
        return arrayList;
    }
    */

    /* Material's CheckableGroup (kind 3), which Material keeps package-private with ChipGroup's
       listeners; not compiled.
    public int getCheckedId() {
        if (this.registered) {
            HashSet hashSet = (HashSet) this.state;
            if (!hashSet.isEmpty()) {
                // Only the first id of the set, and only once registered is true; otherwise -1.
                return ((Integer) hashSet.iterator().next()).intValue();
            }
        }
        return -1;
    }
    */

    /* Material's CheckableGroup (kind 3), which Material keeps package-private with ChipGroup's
       listeners; not compiled.
    public void updateGroup() {
        ChipGroupCallback chipGroupCallback = (ChipGroupCallback) this.lock;
        if (chipGroupCallback == null) {
            return;
        }
        new HashSet((HashSet) this.state);
        ChipGroup chipGroup = chipGroupCallback.chipGroup;
        ChipGroupChangeListener chipGroupChangeListener = chipGroup.w;
        if (chipGroupChangeListener == null) {
            return;
        }
        chipGroup.x.getCheckedIds(chipGroup);
        ChipGroup chipGroup2 = ((ChipGroupCallback) chipGroupChangeListener).chipGroup;
        if (chipGroup2.x.registered) {
            chipGroup2.getCheckedChipId();
            throw null;
        }
    }
    */

    /* Material's CheckableGroup (kind 3), which Material keeps package-private with ChipGroup's
       listeners; not compiled.
    public boolean uncheckChip(Chip chip, boolean z) {
        int id = chip.getId();
        HashSet hashSet = (HashSet) this.state;
        if (!hashSet.contains(Integer.valueOf(id))) {
            return false;
        }
        // With z set, the last checked chip cannot be cleared: it is re-checked and false is
        // returned.
        if (z && hashSet.size() == 1 && hashSet.contains(Integer.valueOf(id))) {
            chip.setChecked(true);
            return false;
        }
        boolean removed = hashSet.remove(Integer.valueOf(id));
        if (chip.isChecked()) {
            chip.setChecked(false);
        }
        return removed;
    }
    */

    public synchronized void register(Context context) {
        if (this.registered) {
            return;
        }
        // Prefers the application context, falling back to the given one when that is null.
        this.holder = context.getApplicationContext();
        if (((Context) this.holder) == null) {
            this.holder = context;
        }
        H7.a((Context) this.holder);
        C7 flagKey = H7.L3;
        AdSettings adSettings = AdSettings.instance;
        // This flag later decides whether unregister only drops the receiver from the weak map.
        this.enabled = ((Boolean) adSettings.values.get(flagKey)).booleanValue();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // The helper registration is used only when its flag is on and the device runs API 33 or
        // later.
        if (((Boolean) adSettings.values.get(H7.Ca)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            ReceiverUtils.registerReceiver((Context) this.holder, (ImportFinishedReceiver) this.state, intentFilter);
        } else {
            ((Context) this.holder).registerReceiver((ImportFinishedReceiver) this.state, intentFilter);
        }
        // Set last, so a throw above leaves the selector unregistered and a later call retries.
        this.registered = true;
    }

    public void releaseResources() {
        synchronized (this.lock) {
            if (((xt) this.holder).a() || ((xt) this.holder).g()) {
                ((xt) this.holder).l();
            }
            // Pushes queued binder commands out while the lock is still held.
            Binder.flushPendingCommands();
        }
    }

    public synchronized void unregister(Context context, ImportFinishedReceiver broadcastReceiver) {
        // Without enabled, the context unregisters the receiver, which throws if it was never
        // registered there.
        if (this.enabled) {
            ((WeakHashMap) this.lock).remove(broadcastReceiver);
        } else {
            context.unregisterReceiver(broadcastReceiver);
        }
    }
}
