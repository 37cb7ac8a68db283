/*
 * Exposes a chip's close icon as a virtual accessibility node separate from the chip body.
 * collectVirtualViews always reports node 0. It adds node 1 only when the chip's check passes, its
 * extras say the close icon is visible, and its x field is set. populateNodeForVirtualView then
 * fills in each node: node 1 gets a description, bounds, the close action and the chip's enabled
 * state, while any other id gets an empty description and the fixed Chip.N bounds.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.AccessibilityAction;
import app.accessibility.NodeInfoCompat;
import app.touch.VirtualViewHelper;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    /**
     * The first chip supplies the data read below; the second is the host view handed to the base
     * class.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        arrayList.add(0);
        Rect rect = Chip.N;
        Chip chip = this.chip;
        if (chip.c()) {
            RecordExtras recordExtras = chip.u;
            if ((recordExtras != null && recordExtras.closeIconVisible) && chip.x != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateNodeForVirtualView(int i4, NodeInfoCompat nodeInfoCompat) {
        CharSequence str = "";
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
        if (i4 != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.N);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        // An explicit close-icon description wins. Otherwise the text is built from the chip's own
        // text, with empty text passed as an empty argument, and then trimmed of surrounding
        // spaces.
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            accessibilityNodeInfo.setContentDescription(context.getString(R.string.wallets_chip_close_icon_content_description, str).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        nodeInfoCompat.addAction(AccessibilityAction.CLOSE);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
