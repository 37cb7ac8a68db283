/*
 * Lifecycle observer that pairs an EmojiCompatInitializer with a Lifecycle. It overrides none of
 * the DefaultLifecycleObserver callbacks, so here it only carries these two references.
 */
package app.compat;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

public final class EmojiInitObserver implements DefaultLifecycleObserver {

    public final EmojiCompatInitializer initializer;
    public final Lifecycle lifecycleOwner;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {

        this.initializer = emojiCompatInitializer;
        this.lifecycleOwner = lifecycle;
    }
}
