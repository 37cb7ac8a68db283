/*
 * A plain model of one shopping list row whose id and name back the ActionEvent getters. The icon
 * getters return null or an empty array, and the icon setters ignore their input.
 */
package shoppinglist;

import android.content.ContentValues;

import app.gallery.ActionEvent;

public final class ShoppingItem implements ActionEvent {
    public int id;
    public String name;
    /**
     * Stored as an int, with 1 for checked and 0 for unchecked; the adapter treats any value above
     * 0 as checked.
     */
    public int selected;
    public int position;

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getIcon() {
        return null;
    }

    @Override
    public final byte[] getIconBlob() {
        return new byte[0];
    }

    @Override
    public final void setIconBlob(byte[] iconBytes) {
    }

    @Override
    public final void setIcon(String iconString) {
    }

    /**
     * Maps all four fields to their provider column names. _id is included, so code inserting a
     * new row replaces it with null.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("ShoppingListItemName", name);
        values.put("ShoppingListItemSelected", selected);
        values.put("ShoppingListItemPosition", position);
        return values;
    }
}
