/*
 * Returns the context's external media directories, one array entry per storage volume.
 */
package app.receiver;

import android.content.Context;

import java.io.File;

public abstract class MediaDirs {
    public static File[] getMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
