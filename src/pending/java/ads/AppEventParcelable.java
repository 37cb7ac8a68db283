/*
 * A Parcelable that carries a boolean flag, an app-event listener and a second raw binder. The
 * constructor turns the listener IBinder into an AppEventBinder, and a null listener stays null.
 * writeToParcel writes the flag, the listener's binder and the raw binder as fields 1 to 3,
 * between beginObject and finishObject.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import binders.AppEventBinder;
import binders.AppEventBinderProxy;

import com.google.android.gms.internal.ads.R5;

import parcel.BaseParcelable;
import util.ParcelHelper;

public final class AppEventParcelable extends BaseParcelable {

    public final boolean flag;
    public final AppEventBinder appEventListener;
    public final IBinder binder;

    public AppEventParcelable(boolean flag, IBinder listener, IBinder binder) {
        AppEventBinder listenerImpl;
        this.flag = flag;
        if (listener != null) {
            int n = R5.r;
            // queryLocalInterface returns an in-process implementation only when the descriptor
            // matches. A same-process AppEventBinder is used directly, and any other binder gets
            // an AppEventBinderProxy.
            IInterface localInterface = listener.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            listenerImpl = localInterface instanceof AppEventBinder ? (AppEventBinder) localInterface : new AppEventBinderProxy(listener);
        } else {
            listenerImpl = null;
        }
        this.appEventListener = listenerImpl;
        this.binder = binder;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = ParcelHelper.beginObject(out, 20293);
        ParcelHelper.writeHeader(out, 1, 4);
        // The flag is written as a single int, 1 for true and 0 for false.
        out.writeInt(this.flag ? 1 : 0);
        // A null listener is written as a null binder, so asBinder is never called on null.
        ParcelHelper.writeBinder(out, 2, this.appEventListener == null ? null : this.appEventListener.asBinder());
        ParcelHelper.writeBinder(out, 3, this.binder);
        ParcelHelper.finishObject(out, header);
    }

    public static final Parcelable.Creator<AppEventParcelable> CREATOR = new android.support.v4.media.session.a_2(11);
}
