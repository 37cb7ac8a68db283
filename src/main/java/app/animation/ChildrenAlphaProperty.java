/*
 * Animatable property that fades all direct children of a ViewGroup together and stores the last
 * value in a view tag, so the group keeps its own alpha. Only children present when set runs are
 * faded; children added later keep their own alpha.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.dortezo.oleg.wallets.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override
    public Float get(ViewGroup object) {
        Float value = (Float) object.getTag(R.id.tag_children_alpha);
        // A group never set through this property reads as fully opaque, 1f.
        return value != null ? value : 1f;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        float alpha = value;
        object.setTag(R.id.tag_children_alpha, value);
        for (int i = 0, count = object.getChildCount(); i < count; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
