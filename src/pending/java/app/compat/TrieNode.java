package app.compat;

import android.util.SparseArray;

public final class TrieNode {

    public EmojiMetadata metadata;
    public final SparseArray children;

    public TrieNode(int capacity) {

        this.children = new SparseArray(capacity);
    }

    /**
     * Inserts codepoints from index through end inclusive. For example, index 0 and end 2 walk or
     * create three levels, and the last node gets the metadata.
     */
    public final void insert(EmojiMetadata emojiMetadata, int index, int end) {
        int codepoint = emojiMetadata.codepointAt(index);
        TrieNode childNode = null;
        SparseArray childrenArray = this.children;
        if (childrenArray != null) {
            childNode = (TrieNode) childrenArray.get(codepoint);
        }
        if (childNode == null) {
            // New children start with capacity 1.
            childNode = new TrieNode(1);
            childrenArray.put(emojiMetadata.codepointAt(index), childNode);
        }
        if (end > index) {
            childNode.insert(emojiMetadata, index + 1, end);
        } else {
            // Inserting the same sequence again overwrites the earlier metadata.
            childNode.metadata = emojiMetadata;
        }
    }
}
