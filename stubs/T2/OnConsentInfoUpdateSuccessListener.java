// Stand-in for the consent SDK's (UMP) listener told when the consent information is updated.
package T2;

public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
