package app.support;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress row of a card: its percent label and its bar.
 */
public final class ProgressBinding {
    public final TextView label;
    public final ProgressBar bar;

    public ProgressBinding(TextView label, ProgressBar bar) {
        this.label = label;
        this.bar = bar;
    }
}
