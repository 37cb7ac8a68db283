/*
 * Tracks progress of an emoji match through a TrieNode trie. It holds the root, the current node,
 * the last codepoint read, a state value and an offset. reset returns it to the root with state 1.
 */
package app.compat;

import table.Table;

import java.nio.ByteBuffer;

public final class EmojiMatcher {

    public int codepoint;
    /**
     * 1 is both the starting state and the state reset restores.
     */
    public int state = 1;
    public TrieNode currentNode;
    public TrieNode lastNode;
    public final TrieNode rootNode;
    public int offset;

    public EmojiMatcher(TrieNode rootNode) {

        this.rootNode = rootNode;
        this.currentNode = rootNode;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.offset = 0;
    }

    /**
     * Reads field slot 6 of the current node's metadata table. A zero offset means the field is
     * absent; a non-zero byte there means emoji presentation. Otherwise the codepoint check
     * decides.
     */
    public final boolean isEmoji() {

        Table table = currentNode.metadata.table();
        int fieldOffset = table.fieldOffset(6);
        if (fieldOffset != 0 && ((ByteBuffer) table.buffer).get(fieldOffset + table.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji presentation selector
        return codepoint == 65039;
    }
}
