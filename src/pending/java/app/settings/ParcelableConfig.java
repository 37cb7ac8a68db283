/*
 * Parcelable settings holder that nests a RetryPolicy and carries two flags, a level and two
 * optional int arrays.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends model.ParcelBase {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new creators.SwitchingCreator(15);
    public final RetryPolicy config;
    public final boolean enabled;
    public final boolean forced;
    public final int[] tags;
    public final int level;
    public final int[] extraTags;

    public ParcelableConfig(RetryPolicy retryPolicy, boolean enabled, boolean forced, int[] tags, int level, int[] extraTags) {
        this.config   = retryPolicy;
        this.enabled = enabled;
        this.forced  = forced;
        this.tags       = tags;
        this.level = level;
        this.extraTags   = extraTags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int start = serial.ParcelWriter.beginField(parcel, 20293);
        // The policy is written as a nested parcelable under field 1, with the caller's parcel
        // flags passed on.
        serial.ParcelWriter.writeParcelable(parcel, 1, this.config, parcelFlags);                     // object
        // Booleans travel as 4-byte ints, 1 for true and 0 for false.
        serial.ParcelWriter.writeHeader(parcel, 2, 4); parcel.writeInt(this.enabled ? 1 : 0);    // boolean
        serial.ParcelWriter.writeHeader(parcel, 3, 4); parcel.writeInt(this.forced ? 1 : 0);    // boolean
        int[] array = this.tags;
        // A null array writes nothing at all, not even a header, so field 4 is absent from the
        // parcel; a non-null one is framed by its own begin and end calls because its length
        // varies.
        if (array != null) {
            int arrayStart = serial.ParcelWriter.beginField(parcel, 4);
            parcel.writeIntArray(array);
            serial.ParcelWriter.endField(parcel, arrayStart);
        }
        serial.ParcelWriter.writeHeader(parcel, 5, 4); parcel.writeInt(this.level);     // int
        array = this.extraTags;
        // Field 6 follows the same rule as field 4.
        if (array != null) {
            int arrayStart = serial.ParcelWriter.beginField(parcel, 6);
            parcel.writeIntArray(array);
            serial.ParcelWriter.endField(parcel, arrayStart);
        }
        serial.ParcelWriter.endField(parcel, start);
    }
}
