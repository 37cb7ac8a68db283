// Stand-in for the consent SDK's (UMP) task that tells a dismiss listener why the privacy
// options form was not shown; kind picks the reason.
package T2;

public final class k_2 implements Runnable {
    private final OnConsentFormDismissedListener listener;
    private final int kind;

    public k_2(OnConsentFormDismissedListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                listener.onConsentFormDismissed(new FormError("No consent information."));
                return;
            case 1:
                listener.onConsentFormDismissed(new FormError("No valid consent information received yet."));
                return;
            case 2:
                listener.onConsentFormDismissed(new FormError("Privacy options form is not required."));
                return;
            default:
                listener.onConsentFormDismissed(new FormError("No privacy options form is available."));
                return;
        }
    }
}
