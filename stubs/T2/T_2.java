// Stand-in for the consent SDK's (UMP) retry listener: either answer ends the retry.
package T2;

public final class T_2 implements OnConsentInfoUpdateSuccessListener, OnConsentInfoUpdateFailureListener {
    private final U_2 info;

    public T_2(U_2 info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        info.b(false);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        info.b(false);
    }
}
