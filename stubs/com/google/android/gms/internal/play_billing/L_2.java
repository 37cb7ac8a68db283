// Stand-in for the billing client's response codes by name (s maps a code to its name).
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;
import java.util.Map;

public enum L_2 {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final Map s = new HashMap();

    static {
        for (L_2 code : values()) {
            s.put(Integer.valueOf(code.code), code);
        }
    }

    private final int code;

    L_2(int code) {
        this.code = code;
    }
}
