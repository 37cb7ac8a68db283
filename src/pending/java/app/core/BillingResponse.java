/*
 * Holds a billing response code and debug message. toString turns the integer code into a named
 * code through the L_2.s lookup before printing both values, and newBuilder starts a fresh
 * ResultBuilder.
 */
package app.core;

import com.google.android.gms.internal.play_billing.L_2;
import com.google.android.gms.internal.play_billing.n0_2;

import result.ResultBuilder;

public final class BillingResponse {
    public int responseCode;
    public String debugMessage;

    public static ResultBuilder newBuilder() {
        ResultBuilder builder = new ResultBuilder();
        // The message starts empty rather than null.
        builder.message = "";
        return builder;
    }

    @Override
    public final String toString() {
        int num = this.responseCode;
        // read only for its class initialization
        int sharedValue = n0_2.a;
        L_2 code = (L_2) L_2.s.get(Integer.valueOf(num));
        // A code with no entry in L_2.s, such as an unknown integer, prints as
        // RESPONSE_CODE_UNSPECIFIED instead of failing.
        if (code == null) {
            code = L_2.RESPONSE_CODE_UNSPECIFIED;
        }
        return "Response Code: " + code.toString() + ", Debug Message: " + this.debugMessage;
    }
}
