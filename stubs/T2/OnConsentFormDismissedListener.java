// Stand-in for the consent SDK's (UMP) listener told when a consent or privacy form closes;
// error is null when it closed normally.
package T2;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
}
