package app.popup;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.internal.ads.F3_2;
import com.google.android.gms.internal.ads.G3_2;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.HC;
import com.google.android.gms.internal.ads.Ow;
import com.google.android.gms.internal.ads.Rd;
import com.google.android.gms.internal.ads.cc;
import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.v6;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;
import com.dortezo.oleg.wallets.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* AppCompat's action-menu internals, which AppCompat keeps package-private; ProductHolder is the
   paid-features BillingController
import widget.ActionMenuPresenter;
import widget.ChipDelegateBase;
import widget.MenuCallback;
import widget.MenuItemClickListener;
import widget.MenuPresenterHost;
import widget.ProductHolder;
*/
/* Kotlin's Intrinsics
import runtime.Intrinsics;
*/
import kotlin.jvm.internal.Intrinsics;
/* the billing client's BillingResult, QueryProductDetailsParams (its Builder and Product) and
   BillingClient
import app.core.BillingResponse;
import billing.Product;
import billing.AppContext;
import billing.ProductListener;
*/
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import billing.BillingController;
import purchases.PurchaseResponseHandler;
import adrequest.AdRequestData;
import adconfig.AdSettings;
/* the billing client's BillingClientStateListener
import chip.ChipDelegate;
*/
import adutil.AdsExecutors;
import adutil.AdsHash;
import adutil.AdsParams;
import adutil.AdsParamsHolder;
import tasks.LoadTask;
/* Picasso's cache and downloader setup (the Context constructor), not compiled
import imagecache.AdsCache;
import imagecache.AdsCacheStore;
import http.AdsCacheFile;
import http.AdsCacheBuilder;
import http.AdsCacheClient;
*/
/* the interstitial load callback is the records screen's AdLoadCallback
import adload.AdLoadCallback;
*/
import app.records.AdLoadCallback;
import adresult.AdResult;
/* ProductCallback is PurchaseResponseHandler; MenuResult belongs to AppCompat's menu internals
import callbacks.ProductCallback;
import coreview.MenuResult;
*/

/**
 * One holder type serves several callback roles; each method casts target to the type its role
 * expects, so calling a method from another role throws ClassCastException.
 */
public class ChipHolder
        implements
        /* AppCompat's MenuBuilder.Callback (ActionMenuView's), not compiled:
        MenuCallback,
        */
                F3_2,
        /* AppCompat's MenuPresenter.Callback (ActionMenuPresenter's), not compiled:
        MenuCallbackHelper,
        */
                        AdsParamsHolder, BillingClientStateListener, Ow
{
    // What this object works on; its type depends on the role the holder is used in.
    public Object target;
    // The ads container's registry of entries (AppContainer's no-argument holder).
    public java.util.Map entries;

    public ChipHolder(Object object)
    {
        this.target = object;
    }

    public static void loadAd(final Context context, AdRequestData extras, AdLoadCallback callback)
    {
        H7.a(context);
        // The background load task is used only when both flags are on; otherwise the request goes
        // straight to cc without the executor.
        if ( ((boolean) i8.j.s()) && ((boolean) AdSettings.instance.flags.get(H7.La)) )
        {
            AdsExecutors.background.execute(new LoadTask(context, extras, callback, 12));
            return;
        }

        new cc(context, 0, extras.request).n(callback);
    }


    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item)
    {
        ActionMenuView v = (ActionMenuView) this.target;
        MenuItemClickListener listener = v.mOnMenuItemClickListener;
        if ( listener != null )
        {
            CopyOnWriteArrayList<MenuResult> r =
                    (CopyOnWriteArrayList<MenuResult>) ((MenuPresenterHost) listener).toolbar.menuHostHelper.menuProviders;
            // Providers are asked in list order and the first that handles the selection wins; the
            // copy-on-write list lets iteration proceed while providers are added or removed.
            for ( MenuResult h : r )
                if ( h.provider.handleSelection() )
                    return true;
        }

        return false;
    }
    */

    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public void onMenuModeChange(MenuBuilder menu)
    {
        ActionMenuView v = (ActionMenuView) this.target;
        MenuPresenterHost callback = v.mMenuBuilderCallback;
        if ( callback != null )
            callback.onMenuModeChange(menu);
    }
    */


    @Override
    public void i(G3_2 event)
    {
        ((Rd) this.target).d(event);
    }


    /* A library page callback (no body); its interface is not public; not compiled.
    @Override
    public void onPageSelected(int i)
    {
    }
    */

    /* A library page callback (no body); its interface is not public; not compiled.
    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
    */

    /* A library page callback (no body); its interface is not public; not compiled.
    @Override
    public void onPageScrolled(final int i, final float f)
    {
    }
    */


    public void onBillingSetupFinished(BillingResult result)
    {
        // Response code 0 means success; any other code reports the failure and shows a long
        // toast.
        if ( result.getResponseCode() == 0 )
        {
            final BillingController v = (BillingController) this.target;

            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            List products = (List) v.products;
            // A null list throws as an uninitialized property and an empty one as
            // IllegalArgumentException, before any query is built.
            if ( products == null ) Intrinsics.throwUninitializedPropertyAccessException("productList");

            if ( products.isEmpty() )
                throw new IllegalArgumentException("Product list cannot be empty.");

            HashSet<String> types = new HashSet<>();
            for ( Product o : (List<Product>) products )
            {
                o.getClass();
                types.add("inapp");
            }
            if ( types.size() > 1 )
                throw new IllegalArgumentException("All products should be of the same product type.");

            /* the builder's own product list, which setProductList fills
            com.google.android.gms.internal.play_billing.C_2 productList = params.productList =
                    com.google.android.gms.internal.play_billing.C_2.l(products);
            */
            List productList = products;
            params.setProductList(products);
            v.queryParams = params.build();

            // With no billing client, nothing is queried, but the params stay stored on v.
            BillingClient h = v.client;
            if ( h != null )
            {
                if ( productList == null )
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");

                h.queryProductDetailsAsync(v.queryParams, new PurchaseResponseHandler(v, 2));
            }
        }
        else
        {
            BillingController v = (BillingController) this.target;

            v.onBillingFailed(result.getResponseCode());

            Toast.makeText(((PaidFeaturesActivity) ((ChipHolder) v.callback).target).getApplicationContext(),
                    R.string.billing_unavailable, Toast.LENGTH_LONG).show();
        }
    }


    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemView m)
    {
        CascadingPopup h = (CascadingPopup) this.target;
        // All pending hover actions are dropped first, so only the latest hovered item can act.
        h.subMenuHoverHandler.removeCallbacksAndMessages(null);

        int i = -1;
        ArrayList menus = h.showingMenus;
        for ( int i1=0; i1<menus.size(); i1++ )
            if ( menu == ((MenuInfo) menus.get(i1)).menu )
            {
                i = i1;
                break;
            }

        // A menu not among the showing menus posts nothing.
        if ( i == -1 )
            return;

        // The menu after the hovered one is passed to the delayed action; it is null when the
        // hovered menu is last.
        int indexToRemove = i + 1;
        MenuInfo pos = indexToRemove < h.showingMenus.size() ? (MenuInfo) h.showingMenus.get(indexToRemove) : null;
        final Handler handler = h.subMenuHoverHandler;
        Runnable runnable = new v6(this, pos, m, menu);
        // 0xC8 is a 200 ms delay; the menu is the token, so onItemHoverExit cancels just this
        // menu's action.
        long uptimeMillis = SystemClock.uptimeMillis() + 0xC8;
        handler.postAtTime(runnable, menu, uptimeMillis);
    }
    */

    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItemView m)
    {
        CascadingPopup h = (CascadingPopup) this.target;
        h.subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }
    */

    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll)
    {
        // Closing a submenu closes its whole root menu before the presenter's callback is told.
        if ( menu instanceof MenuSubItem )
            ((MenuSubItem) menu).parentMenu.getRootMenu().close(false);
        MenuCallbackHelper u = ((ActionMenuPresenter) this.target).mCallback;
        if ( u != null )
            u.onCloseMenu(menu, closeAll);
    }
    */

    /* AppCompat's action-menu and cascading-popup callbacks: AppCompat keeps ActionMenuView's
       listeners, ActionMenuPresenter and CascadingMenuPopup package-private; not compiled.
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu)
    {
        ActionMenuPresenter h = (ActionMenuPresenter) this.target;
        // The presenter's own root menu is not handled here; for a submenu the item id is recorded
        // before the callback decides.
        if ( menu == h.mMenu )
            return false;
        h.mOpenSubMenuId = ((MenuSubItem) menu).item.id;
        MenuCallbackHelper u = h.mCallback;
        return u != null ? u.onOpenSubMenu(menu) : false;
    }
    */


    // A lost connection is not retried here; the screen connects again when it is opened.
    @Override
    public void onBillingServiceDisconnected()
    {
    }

    @Override
    public void writeParams(JsonWriter k) throws IOException
    {
        Object params = AdsParams.instance;
        k.name("params").beginObject();

        byte[] b = (byte[]) this.target;
        int i = b.length;
        String encoded = Base64.encodeToString(b, 0);

        // Bodies under 10000 bytes are written inline as Base64 (flag 0 is Base64.DEFAULT, which
        // inserts line breaks); larger ones only as an MD5 of that text, with no digest field when
        // hashing returns null.
        if ( i < 10000 )
        {
            k.name("body").value(encoded);
        }
        else
        {
            encoded = AdsHash.hash(encoded, "MD5");
            if ( encoded != null )
                k.name("bodydigest").value(encoded);
        }

        // This is the raw byte count: 3000 bytes give a body of over 4000 characters but
        // bodylength 3000.
        k.name("bodylength").value(i);

        k.endObject();
    }


    @Override
    public void o(Object r)
    {
        AdResult result = (AdResult) r;
        ((ij) this.target).p1(result);
    }

    @Override
    public void u(Throwable t)
    {
        HC h = (ij) this.target;
        // getMessage may be null and is passed on as is.
        String msg = t.getMessage();
        synchronized ( h ) {
            h.n1(new mx(msg, 7));
        }
    }


    /* Picasso's default cache and downloader, which Picasso.Builder makes itself; not compiled.
    public ChipHolder(Context context, int t) {
        switch ( t ) {
            case 13:
            {
                StringBuilder h = AdsCache.builder;
                File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if ( !cacheDir.exists() )
                    cacheDir.mkdirs();

                // 5 MiB is kept if StatFs rejects the path with IllegalArgumentException.
                long l = 5242880L;
                try {
                    StatFs fs = new StatFs(cacheDir.getAbsolutePath());
                    // The disk cache is 1/50 of the volume's total size, clamped to 5–50 MiB: 16
                    // GiB gives about 328 MiB, cut to 50 MiB; 128 MiB gives 2.56 MiB, raised to 5
                    // MiB.
                    long total = ((long) fs.getBlockCountLong()) * fs.getBlockSizeLong();
                    long divisor = 0x32L;
                    l = total / divisor;
                }
                catch(IllegalArgumentException e) {
                }

                l = Math.max(Math.min(l, 52428800L), 5242880L);
                AdsCacheBuilder clientBuilder = new AdsCacheBuilder();
                clientBuilder.cache = new AdsCacheFile(cacheDir, l);

                AdsCacheClient client = new AdsCacheClient(clientBuilder);
                this.target   = client;

                break;
            }

            default:
            {
                StringBuilder h = AdsCache.builder;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 0x10_0000 is ApplicationInfo.FLAG_LARGE_HEAP; with it the larger memory class is
                // used.
                boolean flag = (context.getApplicationInfo().flags & 0x10_0000) != 0;
                // The memory cache gets a seventh of the memory class in bytes, multiplied as long
                // to avoid int overflow: 256 MB gives 268435456 / 7 = 38347922 bytes.
                int l = (int) ((long) (flag ? manager.getLargeMemoryClass() : manager.getMemoryClass()) * 1048576L / 7L);
                this.target = new AdsCacheStore(l);

                break;
            }
        }
    }
    */

    public ChipHolder() {
    }
}
