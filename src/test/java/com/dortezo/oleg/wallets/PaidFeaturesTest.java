package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.App.WidgetProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;
import com.google.android.material.navigation.NavigationView;

import ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// J29: the paid features screen through the billing client, which finds no store here and so
// answers unpaid: the buy button is offered and banner and interstitial ads are requested from
// the ads stand-in (it logs each request under the ads SDK's tag). Paid, which only this test
// sets, turns both off.
@RunWith(RobolectricTestRunner.class)
public class PaidFeaturesTest {

    @Before
    public void startPicasso() {
        Screens.startPicasso();
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // The side panel's Paid features item opens the screen; its one row is the ad-free feature.
    private static Button buyButtonFromSidePanel(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_paid_features, 0);
        PaidFeaturesActivity screen = Screens.openStartedPlain(main, PaidFeaturesActivity.class);
        RecyclerView list = screen.findViewById(R.id.paid_feature_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0).findViewById(R.id.purchaseButton);
    }

    // A new expense, as the widget's expense button opens it.
    private static RecordCard newExpense() {
        Intent intent = shadowOf(WidgetProvider.getExpensePendingIntent(RuntimeEnvironment.getApplication())).getSavedIntent();
        RecordCard card = Robolectric.buildActivity(RecordCard.class, intent).setup().get();
        Screens.idle();
        return card;
    }

    private static int adRequests(String kind) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(kind)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void unpaidOffersTheBuyButtonAndShowsAds() {
        MainActivity main = Screens.start();
        // The ads SDK (the stand-in) is started once consent allows ads.
        assertTrue(main.adsStarted.get());

        Button buy = buyButtonFromSidePanel(main);
        assertEquals(main.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isEnabled());
        assertTrue(buy.getText().toString().startsWith("Buy for"));
        // The store is not there, so the purchase can't start; nothing is bought.
        ShadowToast.reset();
        buy.performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("hide_ads", false));

        RecordCard card = newExpense();
        FrameLayout banner = card.findViewById(R.id.rec_card_ad_frame);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(card.getString(R.string.home_activity_bottom_banner_ad_unit_id), ((AdView) banner.getChildAt(0)).adUnitId);
        assertEquals(1, adRequests("Banner"));
        assertEquals(1, adRequests("Interstitial"));
    }

    @Test
    public void paidHidesAdsAndDisablesTheBuyButton() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("hide_ads", true).commit();
        MainActivity main = Screens.start();
        assertFalse(main.adsStarted.get());

        Button buy = buyButtonFromSidePanel(main);
        assertFalse(buy.isEnabled());
        assertEquals(main.getString(R.string.button_title_alreadyPurchased), buy.getText().toString());

        RecordCard card = newExpense();
        FrameLayout banner = card.findViewById(R.id.rec_card_ad_frame);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
    }
}
