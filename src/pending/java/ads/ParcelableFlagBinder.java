/*
 * A Parcelable that pairs a boolean flag with a binder. writeToParcel opens an object with
 * ParcelHelper and writes the flag as the int 1 or 0 under field 1. It writes the binder under
 * field 2 and then closes the object with the offset that beginObject returned.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import util.ParcelHelper;

public final class ParcelableFlagBinder extends BaseParcelable {

    public final boolean flag;
    public final IBinder binder;

    public ParcelableFlagBinder(boolean flag, IBinder binder) {
        this.flag = flag;
        this.binder = binder;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = ParcelHelper.beginObject(out, 20293);
        ParcelHelper.writeHeader(out, 1, 4);
        out.writeInt(this.flag ? 1 : 0);
        ParcelHelper.writeBinder(out, 2, this.binder);
        ParcelHelper.finishObject(out, header);
    }

    public static final Parcelable.Creator<ParcelableFlagBinder> CREATOR = new android.support.v4.media.session.a_2(10);
}
