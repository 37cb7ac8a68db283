/*
 * Handles the outcome of the asynchronous emoji metadata load for the object held by a
 * BillingHolder. Failure is forwarded to onLoadFailed. On success, the loaded data is stored in
 * the holder and wrapped in a LegacyUriHandler. The holder's activity is then marked as loaded,
 * and every queued init callback is flushed to the main thread.
 */
package app.compat;

import android.os.Build;

import com.google.android.gms.internal.ads.nd;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

import callback.InitCallback;
import dispatch.CallbackDispatcher;
import handler.LegacyUriHandler;
import work.WorkDataCheck;

public final class EmojiLoaderCallback extends InitCallback {
    public final BillingHolder holder;

    public EmojiLoaderCallback(BillingHolder billingHolder) {

        this.holder = billingHolder;
    }

    /**
     * Passes the load error straight to the held object's onLoadFailed.
     */
    @Override
    public final void onFailure(Throwable throwable) {

        ((EmojiCompat)this.holder.activity).onLoadFailed(throwable);
    }

    /**
     * The loaded value goes into holder.result first, because the handler below is built from that
     * field rather than from the parameter.
     */
    @Override
    public final void onSuccess(nd loaded) {

        Object billingHolder = this.holder;
        ((BillingHolder) billingHolder).result = loaded;
        // The handler combines the loaded data with the span factory and glyph checker. Its
        // int-array set is obtained through ArraySets on Android 14 (API 34) and up, and directly
        // from WorkDataCheck below that.
        Object compat = ((BillingHolder)billingHolder).activity;
        ((BillingHolder)billingHolder).billingClient = (LegacyUriHandler) new LegacyUriHandler((nd) ((BillingHolder)billingHolder).result, ((EmojiCompat)compat).spanFactory, ((EmojiCompat)compat).glyphChecker, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? ArraySets.emptyIntArraySet() : WorkDataCheck.intArraySet());
        compat = ((BillingHolder) billingHolder).activity;
        // Under the write lock, loadState becomes 1 and the queued callbacks move into this local
        // list. Clearing the queue means each callback is dispatched once. Posting happens after
        // unlock, so callbacks run on the main handler without the lock held.
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) ((EmojiCompat)compat).initLock).writeLock().lock();
        try {
            ((EmojiCompat)compat).loadState = 1;
            list.addAll(((EmojiCompat) compat).initCallbacks);
            ((EmojiCompat) compat).initCallbacks.clear();
        }
        finally {
            ((ReadWriteLock) ((EmojiCompat)compat).initLock).writeLock().unlock();
        }
        ((EmojiCompat)compat).mainHandler.post(new CallbackDispatcher(list, ((EmojiCompat)compat).loadState, null));
    }
}
