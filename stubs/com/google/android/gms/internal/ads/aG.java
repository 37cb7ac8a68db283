// Stand-in for the ads SDK's codec list: a() the number of codecs, y gives a codec, b() whether
// secure codecs are listed, c and f whether a codec supports or requires a feature.
package com.google.android.gms.internal.ads;

import android.media.MediaCodecInfo;

public interface aG {
    int a();

    boolean b();

    boolean c(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean f(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    MediaCodecInfo y(int index);
}
