/*
 * Parcelable request describing an IntentSender launch: the sender, an optional fill-in Intent,
 * and flag mask and value integers.
 */
package app.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    /**
     * Creator instance built with the argument 9; ActivityResult's creator is built with 8.
     */
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new android.support.v4.media.session.a_2(9);

    public final Intent fillInIntent;
    /**
     * Intent flags to change, paired with flagsValues, which gives their new values.
     */
    public final int flagsMask;
    public final int flagsValues;
    public final IntentSender intentSender;

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = intent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order is sender, fill-in Intent, mask, values. Any reader must consume the
        // fields in this same order.
        parcel.writeParcelable(this.intentSender, flags);
        parcel.writeParcelable(this.fillInIntent, flags);
        parcel.writeInt(this.flagsMask);
        parcel.writeInt(this.flagsValues);
    }

}
