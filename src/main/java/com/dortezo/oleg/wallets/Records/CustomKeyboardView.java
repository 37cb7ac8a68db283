/*
 * Draws the keyboard normally, then paints an extra drawable over every key whose first code is
 * 100, inset within that key's bounds.
 */
package com.dortezo.oleg.wallets.Records;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import com.dortezo.oleg.wallets.R;

public class CustomKeyboardView extends KeyboardView {

    /**
     * Kept so onDraw can load the overlay drawable.
     */
    public final Context context;

    public CustomKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Keys are scanned on every draw, so the overlay follows the current keyboard; a keyboard
        // must be set before drawing.
        Keyboard kbd = getKeyboard();
        for (Keyboard.Key key: kbd.getKeys()){

            if (key.codes[0] == 100) { // draw a custom icon over the key with code 100

                Drawable d = context.getResources().getDrawable(R.drawable.backspace_key_icon);
                d = new ScaleDrawable(d,0,key.width, key.height).getDrawable();

                // inset the icon within the key's area
                d.setBounds(key.x+key.width/3, key.y+key.height/3,key.x+key.width-key.width/3,key.y+key.height-key.height/5);

                // With the bounds above, a 90x60 key at (0,0) gets 30,20 to 60,48: a third off the
                // left, right and top, a fifth off the bottom.
                d.draw(canvas);

            }

        }

    }
}
