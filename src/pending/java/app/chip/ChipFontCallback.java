/*
 * Reacts to typeface events for one of two targets, chosen by mode. In mode 0 the target is a
 * Chip: on A it re-applies the chip's text, or the extras' text when drawTextEnabled is set, then
 * requests layout and a redraw; z is ignored. In any other mode the target is a ChipDelegateState,
 * marked dirty with its listener told on every z call and on A calls whose flag is false.
 */
package app.chip;

import android.graphics.Typeface;

import app.delegate.ChipDelegateListener;
import app.delegate.ChipDelegateState;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends android.support.v4.media.session.b_2 {

    public final int mode;

    public final Object target;

    @Override
    public final void A(Typeface typeface, boolean z4) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.target;
                RecordExtras recordExtras = chip.u;
                CharSequence text = chip.getText();
                if (recordExtras.drawTextEnabled) {
                    text = recordExtras.text;
                }
                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                if (!z4) {
                    ChipDelegateState chipDelegateState = (ChipDelegateState) this.target;
                    chipDelegateState.dirty = true;
                    ChipDelegateListener listener = (ChipDelegateListener) chipDelegateState.listenerRef.get();
                    // listenerRef may yield null; then only the dirty flag changes.
                    if (listener != null) {
                        listener.onStateChanged();
                    }
                }
                break;
        }
    }

    @Override
    public final void z(int i4) {
        switch (this.mode) {
            case 0:
                break;
            default:
                ChipDelegateState chipDelegateState = (ChipDelegateState) this.target;
                chipDelegateState.dirty = true;
                ChipDelegateListener listener = (ChipDelegateListener) chipDelegateState.listenerRef.get();
                if (listener != null) {
                    listener.onStateChanged();
                }
                break;
        }
    }

    public ChipFontCallback(Object obj, int i4) {
        super(18);
        this.mode = i4;
        this.target = obj;
    }
}
