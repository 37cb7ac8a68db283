/*
 * A FrameLayout subclass that is built from a Context alone; its media-content and image
 * scale-type setters accept their arguments but neither store nor apply them.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import admedia.AdMedia;

public final class AdFrameLayout extends FrameLayout {

    public AdFrameLayout(Context context) {
        super(context);
    }

    public void setMediaContent(AdMedia mediaContent) {
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
    }
}
