/*
 * Parcelable pair of an activity result code and an optional Intent. The Parcel constructor reads
 * exactly what writeToParcel writes. That order is the code, then a 0/1 presence flag, then the
 * Intent only when the flag is 1.
 */
package app.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new android.support.v4.media.session.a_2(8);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel parcel) {
        int readInt = parcel.readInt();
        this.resultCode = readInt;
        // A flag of 0 means no Intent was written, so nothing more is read and data is null.
        this.data = parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // The presence flag lets a null data field survive the round trip.
        if (this.data == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.data.writeToParcel(parcel, flags);
        }
    }

    @Override
    public final String toString() {
        // -1 prints as RESULT_OK, 0 as RESULT_CANCELED, and any other code as its number, for
        // example 5 prints "5".
        return "ActivityResult{resultCode=" + ((this.resultCode == -1 ? "RESULT_OK" : 0 == this.resultCode ? "RESULT_CANCELED" : String.valueOf(this.resultCode)) + ", data=" + this.data) + '}';
    }
}
