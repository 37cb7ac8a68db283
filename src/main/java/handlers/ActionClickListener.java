package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;

// A click on a screen's control; kind picks the action. Kind 4, the note shown next to the
// banner ad (AppUtils.showBannerAd), opens the paid features screen, where the ads can be
// turned off.
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActionClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                activity.startActivity(new Intent(activity, PaidFeaturesActivity.class));
                return;
            default:
                return;
        }
    }
}
