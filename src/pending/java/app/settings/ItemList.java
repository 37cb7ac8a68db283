/*
 * Pairs a count with a list and parcels them as fields 1 and 2 of one framed object; items stays
 * reassignable after construction.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ItemList extends model.ParcelBase {
    public static final Parcelable.Creator<ItemList> CREATOR = new creators.SwitchingCreator(9);
    public final int count;
    public List items;

    public ItemList(int count, List items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int start = serial.ParcelWriter.beginField(parcel, 20293);
        serial.ParcelWriter.writeHeader(parcel, 1, 4); parcel.writeInt(this.count);
        // The list goes through its own helper under field 2, with no size given here.
        serial.ParcelWriter.writeList(parcel, 2, this.items);
        serial.ParcelWriter.endField(parcel, start);
    }
}
