/*
 * Snapshots a platform BackEvent into four immutable public fields (touch x and y, progress, swipe
 * edge), reads each through the shared BackEventHelper instance, and prints them on one line for
 * logging.
 */
package app.backevent;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * Rejects a null event before any read. The fields are final, so each instance keeps the
     * values it saw when it was built.
     */
    public BackEventCompat(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        BackEventHelper helper = BackEventHelper.instance;
        float touchX = helper.getTouchX(backEvent);
        float touchY = helper.getTouchY(backEvent);
        float progress2 = helper.getProgress(backEvent);
        int swipeEdge2 = helper.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress2;
        this.swipeEdge = swipeEdge2;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Output looks like BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append('}');
        return sb.toString();
    }
}
