/*
 * Immutable event record that writes itself to a Parcel as one framed object with nine numbered
 * fields. CREATOR is a shared switching creator.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class EncodedEvent extends model.ParcelBase {
    public static final Parcelable.Creator<EncodedEvent> CREATOR = new creators.SwitchingCreator(10);
    public final int format;
    public final int flags;
    public final int priority;
    public final long eventMillis;
    public final long uptimeMillis;
    public final String transportName;
    public final String encodedPayload;
    public final int sequence;
    public final int sessionId;

    public EncodedEvent(
            int format,
            int flags,
            int priority,
            long eventMillis,
            long uptimeMillis,
            String transportName,
            String encodedPayload,
            int sequence,
            int sessionId
    ) {
        this.format          = format;
        this.flags           = flags;
        this.priority        = priority;
        this.eventMillis    = eventMillis;
        this.uptimeMillis   = uptimeMillis;
        this.transportName  = transportName;
        this.encodedPayload = encodedPayload;
        this.sequence        = sequence;
        this.sessionId       = sessionId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // start marks where the object opened; endField takes it to close the frame, so every
        // field must be written between these two calls.
        int start = serial.ParcelWriter.beginField(parcel, 20293);
        // Each header carries the field number and the payload size in bytes: 4 for an int, 8 for
        // a long. Field numbers run 1 to 9 in declaration order, and renumbering one changes the
        // parcel layout.
        serial.ParcelWriter.writeHeader(parcel, 1, 4); parcel.writeInt(this.format);
        serial.ParcelWriter.writeHeader(parcel, 2, 4); parcel.writeInt(this.flags);
        serial.ParcelWriter.writeHeader(parcel, 3, 4); parcel.writeInt(this.priority);
        serial.ParcelWriter.writeHeader(parcel, 4, 8); parcel.writeLong(this.eventMillis);
        serial.ParcelWriter.writeHeader(parcel, 5, 8); parcel.writeLong(this.uptimeMillis);
        // Strings use their own helper, which takes only the field number and works out the size
        // itself.
        serial.ParcelWriter.writeString(parcel, 6, this.transportName);
        serial.ParcelWriter.writeString(parcel, 7, this.encodedPayload);
        serial.ParcelWriter.writeHeader(parcel, 8, 4); parcel.writeInt(this.sequence);
        serial.ParcelWriter.writeHeader(parcel, 9, 4); parcel.writeInt(this.sessionId);
        serial.ParcelWriter.endField(parcel, start);
    }
}
