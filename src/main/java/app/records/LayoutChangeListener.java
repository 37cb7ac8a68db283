package app.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;
import com.dortezo.oleg.wallets.Records.RecordCard;

import java.util.ArrayList;

/* Kinds 1 to 5 are copies of the layout listeners that AppCompat's menu popups and spinner and
   Material's NavigationView register for themselves, reading their private fields; the real
   libraries do that work and no app code builds these kinds, so they are not compiled.
import o.C_2;
import o.e_2;
import o.f_2;

import p.B0_2;
import p.L_2;
import p.O_2;

import r3.s_2;
*/

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final int kind; // Component kind
    public final Object target; // Object whose layout is observed; its type depends on kind
    public LayoutChangeListener(Object object, int kind) {
        this.kind = kind;
        target = object;
    }
    @Override public void onGlobalLayout()
    {
        switch (kind)
        {
            case 0: {
                RecordCard layout = (RecordCard) target;
                layout.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layout.selectedIndex = layout.rootView.getWidth();
                layout.lastIndex = layout.rootView.getHeight();
                break;
            }
            /* Library internals (see the note at the imports).
            case 1: {
                f_2 m = (f_2) target;
                if (m.b()) {
                    ArrayList menuPopups = m.x;
                    if (menuPopups.size() > 0 && !((e_2) menuPopups.get(0)).a.O) {
                        final View anchor = m.E;
                        if (anchor == null || !anchor.isShown()) {
                            m.dismiss();
                        } else {
                            for (e_2 popup : (ArrayList<e_2>) menuPopups) {
                                popup.a.c();
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                C_2 m = (C_2) target;
                if (m.b()) {
                    B0_2 cp = m.x;
                    if (!cp.O) {
                        final View anchor = m.C;
                        if (anchor == null || !anchor.isShown()) {
                            m.dismiss();
                        } else {
                            cp.c();
                        }
                    }
                }
                break;
            }
            case 3: {
                O_2 sp = (O_2) target;
                if (!sp.getInternalPopup().b()) {
                    int textDirection = sp.getTextDirection();
                    int textAlignment = sp.getTextAlignment();
                    sp.v.l(textDirection, textAlignment);
                }
                ViewTreeObserver vto = sp.getViewTreeObserver();
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(this);
                }
                break;
            }
            case 4: {
                L_2 mPopup = (L_2) target;
                final View anchorView = mPopup.X;
                if (anchorView.isAttachedToWindow()
                        && anchorView.getGlobalVisibleRect(mPopup.V)) {
                    // The popup is shown
                    mPopup.s();
                    mPopup.c();
                } else {
                    // The anchor is not visible anymore, hide the popup
                    mPopup.dismiss();
                }
                break;
            }
            default: {
                NavigationView navigationMenuView = (NavigationView) target;
                int[] location = navigationMenuView.B;
                navigationMenuView.getLocationOnScreen(location);
                boolean atTop = location[1] == 0;
                s_2 presenter = navigationMenuView.y;
                if (presenter.N != atTop) {
                    presenter.N = atTop;
                    int paddingTop = presenter.r.getChildCount() <= 0 && presenter.N ? presenter.P : 0;
                    View menuView = presenter.q;
                    menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
                }
                navigationMenuView
                        .setDrawTopInsetForeground(atTop && navigationMenuView.E);
                boolean atEnd = location[0] == 0 || navigationMenuView.getWidth() + location[0] == 0;
                navigationMenuView.setDrawLeftInsetForeground(atEnd);
                Activity activity = null;
                for (Context context = navigationMenuView.getContext(); context instanceof ContextWrapper; ) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    } else context = ((ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    int bottomSystemWindowInset;
                    Rect bounds;
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = ((WindowManager) activity.getSystemService(
                                Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
                    } else {
                        Display display = ((WindowManager) activity.getSystemService(
                                Context.WINDOW_SERVICE)).getDefaultDisplay();
                        Point point = new Point();
                        display.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    bottomSystemWindowInset = bounds.height() - navigationMenuView.getHeight() == location[1] ? 1 : 0;
                    boolean isScrimInsetForegroundEnabled = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationMenuView.setDrawBottomInsetForeground(
                            bottomSystemWindowInset != 0 && isScrimInsetForegroundEnabled
                                    && navigationMenuView.F);
                    boolean navRail =
                            bounds.width() == location[0]
                                    || bounds.width() - navigationMenuView.getWidth() == location[0];
                    navigationMenuView.setDrawRightInsetForeground(navRail);
                }
            }
            */
        }
    }
}
