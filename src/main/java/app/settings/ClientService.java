/*
 * Marker interface for binder service objects; declares nothing beyond IInterface.
 */
package app.settings;

import android.os.IInterface;

public interface ClientService extends IInterface {
}
