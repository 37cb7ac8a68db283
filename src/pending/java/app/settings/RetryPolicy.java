/*
 * Five-value policy that parcels itself as one framed object.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class RetryPolicy extends model.ParcelBase {
    public static final Parcelable.Creator<RetryPolicy> CREATOR = new creators.SwitchingCreator(13);
    public final int mode;
    public final boolean enabled;
    public final boolean debug;
    public final int timeout;
    public final int retries;

    /**
     * Parameters come in a different order than the fields are parcelled: timeout and retries
     * precede the flags here but follow them in the parcel. For example, new RetryPolicy(2, 30, 3,
     * true, false) writes mode 2, enabled 1, debug 0, timeout 30, retries 3.
     */
    public RetryPolicy(int mode, int timeout, int retries, boolean enabled, boolean debug) {
        this.mode    = mode;
        this.enabled = enabled;
        this.debug   = debug;
        this.timeout = timeout;
        this.retries = retries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int start = serial.ParcelWriter.beginField(parcel, 20293);
        serial.ParcelWriter.writeHeader(parcel, 1, 4); parcel.writeInt(this.mode);
        serial.ParcelWriter.writeHeader(parcel, 2, 4); parcel.writeInt(this.enabled ? 1 : 0);
        serial.ParcelWriter.writeHeader(parcel, 3, 4); parcel.writeInt(this.debug ? 1 : 0);
        serial.ParcelWriter.writeHeader(parcel, 4, 4); parcel.writeInt(this.timeout);
        serial.ParcelWriter.writeHeader(parcel, 5, 4); parcel.writeInt(this.retries);
        serial.ParcelWriter.endField(parcel, start);
    }
}
