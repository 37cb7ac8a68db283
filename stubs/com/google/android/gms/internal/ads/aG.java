// Stand-in for the ads SDK's codec list (y gives a codec).
package com.google.android.gms.internal.ads;

import android.media.MediaCodecInfo;

public interface aG {
    MediaCodecInfo y(int index);
}
