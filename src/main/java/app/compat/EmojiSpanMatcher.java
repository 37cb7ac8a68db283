/*
 * Contract for deciding whether a matched range of text is an emoji, plus access to the metadata
 * it works from.
 */
package app.compat;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public interface EmojiSpanMatcher {

    Object getMetadata();

    boolean isEmojiAt(CharSequence charSequence, int matchStartIndex, int matchEndIndex, TypefaceEmojiRasterizer emojiMetadata);
}
