package app.tags;

import android.content.Context;

import com.dortezo.oleg.wallets.Databases.DataProvider;

/**
 * Deletes one tag (tagId) and its links to records, as the filter screen's tag chips ask.
 */
public final class TagDeletion {
    public Context context;
    public int tagId;

    public void delete() {
        String[] args = {Integer.toString(tagId)};
        context.getContentResolver().delete(DataProvider.tagsToRecordsMapUri, "TagId = ?", args);
        context.getContentResolver().delete(DataProvider.tagsUri, "_id = ?", args);
    }
}
