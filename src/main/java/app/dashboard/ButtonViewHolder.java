/*
 * Dashboard holder for a single button whose label and click code both depend on mode. The label
 * is set once in the constructor, and the click listener is attached on each bind.
 */
package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

import app.ui.support.ActionClickListener;

public final class ButtonViewHolder extends ImageViewHolder {
    public final int mode;
    public final Button button;
    public final Activity activity;

    public ButtonViewHolder(View itemView, Activity activity, int mode) {
        super(itemView);
        this.mode = mode;
        this.activity = activity;
        button = itemView.findViewById(R.id.button);
        // Mode 1 gets the template label; mode 0 and every other value fall into the default
        // branch and get the record label.
        switch (mode) {
            case 0:
            default: {
                TextView labelView = itemView.findViewById(R.id.buttonLabelView);
                labelView.setText(R.string.addingSingleRecord_buttonLabelRecord);
            }
            break;
            case 1: {
                TextView labelView = itemView.findViewById(R.id.buttonLabelView);
                labelView.setText(R.string.addingSingleRecord_buttonLabelTemplate);
            }
        }
    }

    @Override
    public final void bind() {
        // Mode 0 attaches an ActionClickListener with code 7, and every other mode, including 1,
        // uses code 8. Each bind replaces any earlier listener with a fresh one.
        switch (mode) {
            case 0: {
                ActionClickListener listener = new ActionClickListener(this, 7);
                button.setOnClickListener(listener);
            }
            break;
            default: {
                ActionClickListener listener = new ActionClickListener(this, 8);
                button.setOnClickListener(listener);
            }
        }
    }
}
