/*
 * One lifecycle observer class whose reaction is chosen by callbackType, fixed at construction.
 * Type 0 cancels pending input on the decor view at ON_STOP. Type 1 tears down host state at
 * ON_DESTROY. Type 2 restores or creates the host's ViewModelStore on its first event and then
 * unregisters. Type 3 hands the window's back dispatcher to the host on ON_CREATE. Any other type,
 * including 4 from the no-argument constructor, clears a stale input-method view reference at
 * ON_DESTROY. The static reflection fields and reflectionState are shared by every instance, so
 * the field lookup is attempted once.
 */
package app.backevent;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Field;

import runtime.Intrinsics;

public final class PredictiveBackObserver implements LifecycleEventObserver {

    /**
     * 0 means the lookup has not been tried, 2 means it failed, and 1 means all three fields are
     * ready.
     */
    public static int reflectionState = 0;
    public static Field handlerField;
    public static Field servedViewField;
    public static Field nextServedViewField;

    public final int callbackType;
    public SwipeHost activity;

    public PredictiveBackObserver() {
        callbackType = 4;
    }

    public PredictiveBackObserver(SwipeHost host, int callbackType) {
        this.callbackType = callbackType;
        activity = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Event event) {
        switch (callbackType) {
            case 0: {
                if (event == Event.ON_STOP) {
                    Window window = activity.getWindow();
                    View decorView;
                    if (window != null) {
                        // peekDecorView returns null instead of creating a decor view, so a window
                        // that never built one is skipped.
                        decorView = window.peekDecorView();
                    } else {
                        decorView = null;
                    }
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }
                break;
            }
            case 1: {
                if (event == Event.ON_DESTROY) {
                    // Clears the context held by the host's contextHelper, then calls a() on the
                    // ViewModelStore only when the host is not changing configurations.
                    activity.contextHelper.context = null;
                    if (!activity.isChangingConfigurations()) {
                        activity.getViewModelStore().a();
                    }

                    DrawReportExecutor reporter = activity.drawnReporter;
                    Activity target = reporter.activity;
                    // Removes the reporter both as a posted callback and as a draw listener, so it
                    // does not run for a destroyed activity.
                    target.getWindow().getDecorView().removeCallbacks(reporter);
                    target.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
                }
                break;
            }
            case 2: {
                SwipeHost host = activity;
                // Runs on whichever event arrives first. It takes the store from the last
                // non-configuration instance if one was kept; otherwise it creates an empty one.
                if (host.viewModelStore == null) {
                    NonConfigHolder holder = (NonConfigHolder) host.getLastNonConfigurationInstance();
                    if (holder != null) {
                        host.viewModelStore = holder.viewModelStore;
                    }
                    if (host.viewModelStore == null) {
                        host.viewModelStore = new ViewModelStore();
                    }
                }

                // Unregistering makes this a one-shot observer; a store that was already present
                // is kept as is.
                host.lifecycleRegistry.removeObserver(this);
                break;
            }
            case 3: {
                if (event == Event.ON_CREATE) {
                    // OnBackInvokedDispatcher exists only from API 33, so older versions skip
                    // this.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BackDispatcher dispatcher = activity.backDispatcher;
                        OnBackInvokedDispatcher invoker = BackInvokedHelper.getDispatcher((SwipeHost) owner);
                        dispatcher.getClass();
                        Intrinsics.e("invoker", invoker);
                        dispatcher.invoker = invoker;
                        // Re-applies the current enabled state against the newly attached
                        // dispatcher.
                        dispatcher.updateCallbackState(dispatcher.hasEnabledCallbacks);
                    }
                }
                break;
            }
            default: {
                if (event == Event.ON_DESTROY) {
                    if (reflectionState == 0) {
                        try {
                            // State is set to 2 before the lookups. If any field is missing, the
                            // NoSuchFieldException leaves it at 2 and later destroys skip
                            // reflection; only full success reaches 1.
                            reflectionState = 2;
                            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
                            servedViewField.setAccessible(true);
                            nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                            nextServedViewField.setAccessible(true);
                            handlerField = InputMethodManager.class.getDeclaredField("mH");
                            handlerField.setAccessible(true);
                            reflectionState = 1;
                        } catch (NoSuchFieldException e) {
                        }
                    }
                    if (reflectionState != 1) {
                        break;
                    }

                    InputMethodManager peakInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        Object handler = handlerField.get(peakInputMethodManager);
                        if (handler == null) {
                            return;
                        }
                        // The served view is read and mNextServedView is cleared while holding the
                        // handler's monitor.
                        synchronized (handler) {
                            View servedView = null;
                            try {
                                servedView = (View) servedViewField.get(peakInputMethodManager);
                            } catch (IllegalAccessException e) {
                                return;
                            } catch (ClassCastException e2) {
                                return;
                            }
                            if (servedView == null) {
                                return;
                            }
                            // Acts only on a served view that is already detached from its window.
                            // A null, attached or unreadable view returns without changes.
                            if (servedView.isAttachedToWindow()) {
                                return;
                            }
                            try {
                                nextServedViewField.set(peakInputMethodManager, null);
                            } catch (IllegalAccessException e3) {
                                return;
                            }
                        }
                        peakInputMethodManager.isActive();
                    } catch (IllegalAccessException e4) {
                        return;
                    }
                }
                break;
            }
        }
    }
}
