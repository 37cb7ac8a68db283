/*
 * Runnable whose behaviour is chosen by an integer mode. Mode 0 loads EmojiCompat inside a
 * systrace section.
 */
package app.compat;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInitRunnable implements Runnable {

    public final int mode;

    public EmojiInitRunnable(int mode) {

        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {

                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");

                    // EmojiCompat.get() throws IllegalStateException before configuration, so
                    // loading is attempted only once it is configured; otherwise the run is a
                    // no-op.
                    if (EmojiCompat.isConfigured())
                        EmojiCompat.get().load();
                    return;
                } finally {
                    // Runs even if load throws, so every beginSection is matched by an endSection.
                    Trace.endSection();
                }
            }
            // Any mode other than 0 throws a NullPointerException.
            default: {

                throw null;
            }
        }
    }
}
