// Stand-in for the ads SDK's native ad touch listener: b gets the touches (a).
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public final class V4_2 {
    public Touches b;

    /** Receives the touches. */
    public interface Touches {
        void a(MotionEvent event);
    }
}
