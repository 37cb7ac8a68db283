package app.compat;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.t_2;
import androidx.lifecycle.w_2;

/**
 * Holds the initializer and the lifecycle it was given. It declares no methods of its own.
 */
public final class EmojiInitObserver implements t_2 {

    public final EmojiCompatInitializer initializer;
    public final w_2 lifecycleOwner;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, w_2 lifecycle) {

        this.initializer = emojiCompatInitializer;
        this.lifecycleOwner = lifecycle;
    }
}
