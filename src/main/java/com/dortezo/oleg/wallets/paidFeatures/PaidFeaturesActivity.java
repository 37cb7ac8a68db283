/*
 * Lists purchasable features and sets up Google Play Billing for the one-time product "hide_ads".
 * The constructor fills a one-item feature list. onCreate inflates the layout, checks that three
 * required views exist, binds the RecyclerView, fetches PaidFeaturesViewModel from the activity's
 * store and configures the action bar. It then fills a BillingController with the activity, the
 * feature list, a ChipHolder callback and the product query, builds a BillingClient with
 * PurchaseListener as its purchase listener, starts the connection and stores the controller. The
 * same feature list goes to the FeaturesAdapter, so the controller and the list view share it.
 */
package com.dortezo.oleg.wallets.paidFeatures;

import recycler.ListBinding;

import app.ui.support.PeriodPickerCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;

import app.dashboard.FeaturesAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.core.AdsUiHelper;

import app.popup.ChipHolder;

import app.compat.BillingHolder;

import app.gallery.AppUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import features.PurchaseListener;
import features.PaidFeaturesViewModel;
import features.PaidFeature;

import billing.BillingController;


public final class PaidFeaturesActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Built once per activity instance and shared by reference with the controller and the adapter
     * created in onCreate.
     */
    public final ArrayList features;
    public ListBinding binding;
    public BillingController controller;

    public PaidFeaturesActivity() {
        // The list holds exactly one PaidFeature, whose id is set to the empty string.
        PaidFeature feature = new PaidFeature();
        feature.id = "";

        features = CollectionsKt.arrayListOf(new PaidFeature[] {feature});
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        View root = getLayoutInflater().inflate(R.layout.layout_paid_feature_list, null, false);
        // missingId tracks the view being checked, so the exception at the end names the first one
        // absent. For example, if ads_free_image exists but paid_feature_list does not, the
        // message names paid_feature_list.
        int missingId = R.id.ads_free_image;
        // ads_free_image and empty are only checked for presence; the binding keeps just the
        // RecyclerView.
        if ((ImageView) root.findViewById(R.id.ads_free_image) != null) {
            missingId = R.id.paid_feature_list;
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.paid_feature_list);
            if (recyclerView != null) {
                missingId = R.id.empty;
                if ((TextView) root.findViewById(R.id.empty) != null) {
                    // The layout's root must be a ConstraintLayout; any other root type fails this
                    // cast.
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                    binding = new ListBinding(constraintLayout, recyclerView);
                    setContentView(constraintLayout);
                    ListBinding bind = this.binding;

                    if (bind == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bind");
                        throw null;
                    }

                    RecyclerView recyclerView2 = bind.recyclerView;
                    recyclerView2.setLayoutManager(new LinearLayoutManager(this));
                    ViewModelStore store = getViewModelStore();
                    ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                    CreationExtras extras = getDefaultViewModelCreationExtras();
                    Intrinsics.checkNotNullParameter(store, "store");
                    Intrinsics.checkNotNullParameter(factory, "factory");
                    // Builds the same provider the default path would, from the activity's store,
                    // default factory and creation extras.
                    ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                    KClass kClass = Reflection.getOrCreateKotlinClass(PaidFeaturesViewModel.class);
                    String canonicalName = kClass.getQualifiedName();
                    // Kotlin reports no qualified name for local and anonymous classes, which
                    // rules them out as keys.
                    if (canonicalName == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    // The key is the default-key prefix plus the class name, so any later lookup
                    // against the same store returns the same instance.
                    PaidFeaturesViewModel viewModel = (PaidFeaturesViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), PaidFeaturesViewModel.class);
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    ActionBar actionBar2 = getSupportActionBar();
                    if (actionBar2 != null) {
                        actionBar2.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24);
                    }
                    ActionBar actionBar3 = getSupportActionBar();
                    if (actionBar3 != null) {
                        actionBar3.setTitle(getString(R.string.paid_features_title));
                    }

                    ChipHolder callback = new ChipHolder(this);
                    ArrayList list = features;
                    Intrinsics.checkNotNullParameter(list, "features");

                    // All controller fields are set before the client is built, because
                    // PurchaseListener and the connection callback are both constructed from this
                    // controller.
                    BillingController helper = new BillingController();
                    helper.activity = this;
                    helper.features = list;
                    helper.callback = callback;
                    helper.productType = "feature";

                    // The ad-free feature is the one-time product "hide_ads".
                    for (Object obj : list) {
                        // Each pass writes the same one-product list, so the result does not
                        // depend on the feature count. With the current single feature it runs
                        // once; with an empty list, products would stay unset.
                        helper.products = CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("hide_ads").setProductType(BillingClient.ProductType.INAPP).build());
                    }

                    // Receives purchase updates for the client built below, and holds the
                    // controller.
                    PurchaseListener purchaseListener = new PurchaseListener(helper, 0);
                    // helper.activity was set to this just above, so the cast always succeeds.
                    PaidFeaturesActivity activity = (PaidFeaturesActivity) helper.activity;
                    BillingClient.Builder billingBuilder = BillingClient.newBuilder(activity);
                    billingBuilder.setListener(purchaseListener);
                    billingBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());

                    // A listener and pending one-time purchases are both required; build() throws
                    // before any connection is made when either is missing.
                    helper.client = billingBuilder.build();
                    /* BillingClient.Builder.build() does inside the billing client what these lines did with its internals.
                    BillingHolder billingBuilder = new BillingHolder(activity);
                    billingBuilder.result = purchaseListener;
                    billingBuilder.billingClient = new AdsUiHelper(0);

                    // A listener and a client are both required. Either one missing throws before
                    // any connection is made.
                    if ((PurchaseListener) billingBuilder.result == null)
                        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                    if ((AdsUiHelper) billingBuilder.billingClient == null)
                        throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");

                    ((AdsUiHelper) billingBuilder.billingClient).getClass();
                    if ((PurchaseListener) billingBuilder.result != null) {
                        AdsUiHelper ads = (AdsUiHelper) billingBuilder.billingClient;
                        PurchaseListener listener = (PurchaseListener) billingBuilder.result;
                        // When override testing is enabled, the override connection replaces the
                        // normal one. The arguments are the same.
                        if (billingBuilder.isBillingOverrideTestingEnabled()) {
                            helper.client = new OverrideBillingConnection(ads, activity, listener);
                        } else {
                            helper.client = new BillingConnection(ads, activity, listener);
                        }
                    } else {
                        AdsUiHelper ads = (AdsUiHelper) billingBuilder.billingClient;
                        if (billingBuilder.isBillingOverrideTestingEnabled()) {
                            helper.client = new OverrideBillingConnection(ads, activity);
                        } else {
                            helper.client = new BillingConnection(ads, activity);
                        }
                    }
                    */
                    // The connection is started once per onCreate, and a recreated activity builds
                    // a new controller.
                    helper.client.startConnection(new ChipHolder(helper));

                    // Assigned only after startConnection, so controller is still unset until this
                    // point in onCreate.
                    this.controller = helper;

                    // The adapter gets the same list object as the controller; row actions go to a
                    // PeriodPickerCallback built with 18.
                    FeaturesAdapter adapter = new FeaturesAdapter(this, list, new PeriodPickerCallback(this, 18));
                    ListBinding bind2 = this.binding;
                    if (bind2 != null) {
                        bind2.recyclerView.setAdapter(adapter);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bind");
                        throw null;
                    }
                }
            }
        }
        // Reached when any of the three checks fails. getResourceName gives the full
        // package:type/name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // 16908332 is the value of android.R.id.home, the toolbar up arrow.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
