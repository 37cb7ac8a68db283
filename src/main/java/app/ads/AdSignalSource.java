/*
 * Abstract ad signal source whose subclasses supply apply, bind, load and release, while onAttach
 * does nothing by default.
 */
package app.ads;

import signals.AdType;

public abstract class AdSignalSource {
    public static final AdType csiAdType = new AdType("additional_video_csi");
    public static final AdType[] csiAdTypes = {csiAdType};

    public abstract void apply(Object value);

    public abstract void bind(BaseItem item);

    public abstract void load();

    public void onAttach() {
    }

    public abstract void release();
}
