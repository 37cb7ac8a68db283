/*
 * Supplies edge coordinates from a carousel layout manager to the zp base class in one of two
 * modes. Mode 0 insets the horizontal edges, using the left padding and the width minus the right
 * padding. Every other mode insets the vertical edges, using the top padding and the height minus
 * the bottom padding.
 */
package carousel;

import recycler.LayoutManagerBase;

import com.google.android.gms.internal.ads.zp;
import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollParams extends zp {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselScrollParams(CarouselLayoutManager layoutManager, int mode) {
        // The first super argument is 0 only for mode 1; mode 0, or any other value, gives 1. The
        // second argument is always 2.
        super(mode == 1 ? 0 : 1, 2);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int a() {
        // Any mode other than 0 takes the default branch in every override, not only mode 1.
        switch (this.mode) {
            case 0:
                return this.layoutManager.height;
            default:
                LayoutManagerBase manager = this.layoutManager;
                return manager.height - manager.paddingBottom();
        }
    }

    @Override
    public final int b() {
        switch (this.mode) {
            case 0:
                return this.layoutManager.paddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int c() {
        switch (this.mode) {
            case 0:
                LayoutManagerBase manager = this.layoutManager;
                return manager.width - manager.paddingRight();
            default:
                return this.layoutManager.width;
        }
    }

    @Override
    public final int d() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // In non-zero modes d is the full width when I0 is true and 0 otherwise; a width
                // of 1080 with I0 true gives 1080.
                return carouselLayoutManager.I0() ? carouselLayoutManager.width : 0;
        }
    }

    @Override
    public final int e() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.layoutManager.paddingTop();
        }
    }
}
