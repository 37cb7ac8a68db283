package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;
/* a library's ViewModelProvider.Factory (see the methods below), not compiled
import androidx.lifecycle.Y_2;
import androidx.lifecycle.a0_2;
*/
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/* library interfaces and CardView's package-private rounded background, not compiled
import callbacks.EventCallback;
import callbacks.EventHandler;

import card.PaddingMath;
import card.RoundedBackground;
*/

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.C7;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.cj;
import com.google.android.gms.internal.ads.wl;

import app.container.AppContainer;

import app.support.DropboxController;

/* a library's ViewModel factory types, not compiled
import extras.CreationData;
*/

import helpers.CategoryNames;

import launch.LaunchConfig;
import launch.LaunchOptions;

/* AppCompat's menu presenter callback and a library's ViewModels, not compiled
import menu.MenuListener;
import menu.MenuState;

import model.DefaultModel;
*/

import overlay.FlagRegistry;
import overlay.OverlayListener;

/* Preference's summary provider and a library's ViewModel factory types, not compiled
import summary.SummarySource;

import types.ModelType;
*/

import util.ActivityStarter;

/* a library's ViewModel, not compiled
import viewmodel.StateModel;
*/

public final class AdsUiHelper {
    public final int kind;
    public static AdsUiHelper instance;

    public AdsUiHelper(int kind) {
        this.kind = kind;
    }

    public AdsUiHelper(int[] values, ValueAnimator animator) {
        this.kind = 8;
    }

    /* AppCompat's MenuPresenter.Callback (empty), not compiled.
    @Override
    public void onMenuClosed(MenuState menu, boolean z) {
    }
    */

    /**
     * Only kind 3 yields a StateModel; every other kind yields a DefaultModel, whatever type is
     * requested.
     */
    /* A library's ViewModelProvider.Factory whose ViewModels are not public; not compiled.
    @Override
    public Y_2 b(Class type) {
        switch (kind) {
            case 3:
                return new StateModel(true);
            default:
                return new DefaultModel();
        }
    }
    */

    /* A library's ViewModelProvider.Factory whose ViewModels are not public; not compiled.
    @Override
    public Y_2 c(ModelType owner, CreationData extras) {
        int kind = this.kind;
        return CategoryNames.create(this, owner, extras);
    }
    */

    /* A library's ViewModelProvider.Factory whose ViewModels are not public; not compiled.
    @Override
    public Y_2 e(Class type, CreationData extras) {
        switch (kind) {
            case 3:
                return b(type);
            default:
                return b(type);
        }
    }
    */

    /* AppCompat's MenuPresenter.Callback (empty), not compiled.
    @Override
    public boolean onSubMenuOpened(MenuState menu) {
        return false;
    }
    */

    /**
     * Shows the label of the selected entry, or a string resource when nothing is selected or the
     * label is empty.
     */
    /* ListPreference's SimpleSummaryProvider, on ListPreference's private fields; not compiled.
    @Override
    public CharSequence summaryFor(Preference preference) {
        ListPreference pref = (ListPreference) preference;
        int index = pref.x(pref.l0);
        CharSequence currentLabel = null;
        CharSequence[] labels = pref.j0;
        if (index >= 0 && labels != null) {
            currentLabel = labels[index];
        }
        if (TextUtils.isEmpty(currentLabel)) {
            return pref.q.getString(2131886491);
        }
        // The same lookup as above, so the non-empty label found there is returned.
        int selectedIndex = pref.x(pref.l0);
        if (selectedIndex >= 0) {
            CharSequence[] entries = pref.j0;
            if (entries != null) {
                return entries[selectedIndex];
            }
        }
        return null;
    }
    */

    /**
     * Type 4 overlays without s are opened through LaunchHelper after notifying the listener and
     * callback. Every other overlay starts AdActivity with the parcel in a bundle.
     */
    public static final void launchAdOverlay(Context context, AdOverlayInfoParcel parcel, boolean shouldCallOnOverlayOpened, wl tracker) {
        if (parcel.A == 4 && parcel.s == null) {
            OverlayListener listener = parcel.r;
            if (listener != null) {
                listener.onTriggered();
            }
            cj callback = parcel.K;
            if (callback != null) {
                callback.A();
            }
            Activity activity = parcel.t.e();
            LaunchConfig config = parcel.q;
            Context context1 = context;
            // Uses the overlay's activity as context only when the config asks for it and an
            // activity exists. Otherwise it keeps the caller's context.
            if (config != null && config.useActivityContext) {
                Activity overlayActivity = activity;
                if (activity != null) {
                    context1 = overlayActivity;
                }
            }
            LaunchHelper cache = AppContainer.INSTANCE.memoryCache;
            LaunchOptions options = config != null ? config.options : null;
            String info = parcel.G;
            LaunchHelper.launch(context1, config, parcel.y, options, tracker, info);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.C.t);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        Bundle bundle = new Bundle(1);
        // The bundle key and the extra key must stay identical to what the receiving activity
        // reads.
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK (0x10000000) to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        C7 flag = H7.Fc;
        // When the flag is set, the start is tracked with the tracker and parcel.G. Otherwise it
        // is a plain start.
        if (((Boolean) FlagRegistry.current.flags.get(flag)).booleanValue()) {
            ActivityStarter starter = AppContainer.INSTANCE.dataStore;
            ActivityStarter.startTracked(context, intent, tracker, parcel.G);
            return;
        }
        ActivityStarter starter = AppContainer.INSTANCE.dataStore;
        ActivityStarter.start(context, intent);
    }

    /* CardView's API 21 implementation, on its package-private rounded background; not compiled.
    public void setCardRadius(DropboxController context, float radius) {
        RoundedBackground cardViewDelegate = (RoundedBackground) ((Drawable) context.first);
        CardView cardView = (CardView) context.second;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Exact float comparison. The drawable is rebuilt only when the radius or either padding
        // setting actually changes, which avoids needless redraws.
        if (radius != cardViewDelegate.maxPadding || cardViewDelegate.useCompatPadding != useCompatPadding || cardViewDelegate.preventCornerOverlap != preventCornerOverlap) {
            cardViewDelegate.maxPadding = radius;
            cardViewDelegate.useCompatPadding = useCompatPadding;
            cardViewDelegate.preventCornerOverlap = preventCornerOverlap;
            // Bounds are recomputed before invalidating, so the redraw uses the new geometry.
            cardViewDelegate.updateBounds(null);
            cardViewDelegate.invalidateSelf();
        }
        if (!cardView.getUseCompatPadding()) {
            context.setPadding(0, 0, 0, 0);
        } else {
            RoundedBackground drawable = (RoundedBackground) ((Drawable) context.first);
            float maxPadding = drawable.maxPadding;
            float cornerRadius = drawable.cornerRadius;
            // Paddings round up to whole pixels, e.g. 2.3 becomes 3. Left equals right and top
            // equals bottom.
            int hf = (int) Math.ceil(PaddingMath.horizontalPadding(maxPadding, cornerRadius, cardView.getPreventCornerOverlap()));
            int vf = (int) Math.ceil(PaddingMath.verticalPadding(maxPadding, cornerRadius, cardView.getPreventCornerOverlap()));
            context.setPadding(hf, vf, hf, vf);
        }
    }
    */
}
