/*
 * Shared, empty ClientOptions value, under which all NoOptions instances are treated alike. equals
 * returns true for the same object and false for other classes, and otherwise compares only fixed
 * nulls. hashCode hashes a constant array, so every instance gets the same hash.
 */
package app.signin;

import api.ClientOptions;

import common.ObjectUtils;

import java.util.Arrays;

public final class NoOptions implements ClientOptions {
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
