/*
 * Receives the result of a load for a RecordCard. On success, d stores the object in the card's
 * adListener field, and when the object's c field is set it calls that field's I0 with an l2.s_2
 * built from the mediation listener. On failure, b clears adListener.
 */
package app.records;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ga;
import com.dortezo.oleg.wallets.Records.RecordCard;

import l2.K_2;

public final class AdLoadCallback extends q2.b_2 {
    public final RecordCard card;
    public final com.google.ads.mediation.d_2 mediationListener;

    public AdLoadCallback(RecordCard card, com.google.ads.mediation.d_2 mediationListener) {
        this.card = card;
        this.mediationListener = mediationListener;
    }

    @Override
    public final void d(Object obj) {
        q2.a_2 ad = (q2.a_2) obj;
        card.adListener = ad;
        com.google.ads.mediation.d_2 listener = this.mediationListener;
        ga adImpl = (ga) ad;
        try {
            K_2 callback = adImpl.c;
            if (callback != null) {
                callback.I0(new l2.s_2(listener));
                return;
            }
            return;
        } catch (RemoteException e) {
            p2.i_2.k("#007 Could not call remote method.", e);
            return;
        }
    }

    @Override
    public final void b(f2.j error) {
        // Clearing here leaves the card with no stored object after a failed load, even if an
        // earlier load succeeded.
        card.adListener = null;
    }
}
