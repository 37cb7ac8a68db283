/*
 * Holds media option settings as public mutable fields. The defaults are inactive, size type -1,
 * count 0, not requested, mode 1 and not customized.
 */
package ads;

import com.google.android.gms.internal.ads.p1_2;

public final class MediaOptions {

    public boolean active = false;
    public int sizeType = -1;
    public int count = 0;
    public boolean requested = false;
    public int mode = 1;
    public p1_2 mediaContent;

    public boolean customized = false;

    public MediaOptions() {
    }

    /**
     * Copies every field one by one; mediaContent is a reference, so the copy and the original
     * share the same object.
     */
    public MediaOptions(MediaOptions original) {
        this.active = original.active;
        this.sizeType = original.sizeType;
        this.count = original.count;
        this.requested = original.requested;
        this.mode = original.mode;
        this.mediaContent = original.mediaContent;
        this.customized = original.customized;
    }
}
