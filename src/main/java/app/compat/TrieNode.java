/*
 * Node of a codepoint trie used for emoji matching. Children are keyed by codepoint in a
 * SparseArray. A node that ends a full sequence carries that sequence's rasterizer metadata.
 */
package app.compat;

import android.util.SparseArray;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class TrieNode {

    public TypefaceEmojiRasterizer metadata;
    public final SparseArray children;

    public TrieNode(int capacity) {

        this.children = new SparseArray(capacity);
    }

    /**
     * Adds the codepoints of emojiMetadata from index through end inclusive, one trie level per
     * codepoint, and creates missing children on the way. For example, with codepoints [A, B],
     * insert(m, 0, 1) reaches child A, recurses to A's child B, and stores m there. Re-inserting
     * the same sequence overwrites the stored metadata.
     */
    public final void insert(TypefaceEmojiRasterizer emojiMetadata, int index, int end) {
        int codepoint = emojiMetadata.getCodepointAt(index);
        TrieNode childNode = null;
        SparseArray childrenArray = this.children;
        if (childrenArray != null) {
            childNode = (TrieNode) childrenArray.get(codepoint);
        }
        if (childNode == null) {
            childNode = new TrieNode(1);
            childrenArray.put(emojiMetadata.getCodepointAt(index), childNode);
        }
        // Recursion stops at the last codepoint, so only the final node of the sequence gets
        // metadata.
        if (end > index) {
            childNode.insert(emojiMetadata, index + 1, end);
        } else {
            childNode.metadata = emojiMetadata;
        }
    }
}
