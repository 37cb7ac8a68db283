// Stand-in for the consent SDK's (UMP) listener told when the consent information update fails.
package T2;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}
