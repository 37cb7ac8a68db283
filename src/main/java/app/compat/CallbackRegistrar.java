/*
 * Declares a single hook through which an EmojiCompat loader callback is handed over for
 * registration.
 */
package app.compat;

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;

public interface CallbackRegistrar {

    void register(MetadataRepoLoaderCallback initCallback);
}
