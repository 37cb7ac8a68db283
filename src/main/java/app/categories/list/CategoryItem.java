/*
 * A category record from the categories content provider, held as an object. It converts its
 * fields to ContentValues for an insert or an update, and loads the direct children of a parent id
 * as new items. It can insert itself and take the generated id, cache a blob icon under that id,
 * and strip its own id from serialized filter lists. Only items built with the Context constructor
 * carry the context and content resolver that every database method here uses. The no-argument
 * constructor leaves both null.
 */
package app.categories.list;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import app.gallery.ActionEvent;
import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryItem implements Serializable, ActionEvent
{
    public int position;
    public int level;
    public int parentId;
    public int grandParentId;
    public byte[] customIcon;
    public boolean nameEdited;
    public boolean highlighted;
    public boolean editing;
    public boolean showExtra;
    public boolean hasSubordinate;
    public String name;

    public byte[] iconBlob;
    public String direction;
    public String iconPath;
    public String icon;
    public int id;
    public boolean selected;
    public Context context;
    public ContentResolver resolver;

    public CategoryItem(Context context) {
        super();
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public CategoryItem() {}

    @Override
    public final void setIconBlob(byte[] iconBlob) {
        this.iconBlob = iconBlob;
    }

    @Override
    public final byte[] getIconBlob() {
        return iconBlob;
    }

    @Override
    public final void setIcon(String icon) {
        this.icon = icon;
    }

    // При вставке _id не передаётся, его назначает база
    public final ContentValues toContentValues(boolean forInsert) {
        ContentValues values;
        values = new ContentValues();
        values.put("CategoryName", this.name);
        // Only one icon column carries data. A drawable name in Icon wins and IconBlob is written
        // as null. Otherwise IconBlob is stored and Icon is cleared, so a row never holds both.
        if (icon == null) {
            values.putNull("Icon");
            values.put("IconBlob", this.iconBlob);
        }
        else {
            values.putNull("IconBlob");
            values.put("Icon", this.icon);
        }

        values.put("Level", this.level);
        values.put("ParentCategoryId", this.parentId);
        values.put("GrandParentCategoryID", this.grandParentId);
        values.put("Direction", this.direction);
        if (!forInsert) {
            values.put("_id", this.id);
        }

        return values;
    }

    /**
     * Returns the direct children of parentId, ordered by Direction and then Position. Each child
     * is a fresh item bound to this item's context. A HasSubordinate value above zero marks a
     * child as having children of its own.
     */
    public final ArrayList<CategoryItem> loadChildren(int parentId) {
        ArrayList list = new ArrayList();
        Uri uri = DataProvider.categoriesUri;
        String[] projection = AppDatabase.subordinateCategoryColumns;
        String selection = "Categories1.ParentCategoryId = " + parentId;
        Cursor cursor = this.resolver.query(uri, projection, selection, null, "Categories1.Direction, Categories1.Position");
        while (cursor.moveToNext()) {
            CategoryItem category = new CategoryItem(this.context);
            category.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            category.name = cursor.getString(cursor.getColumnIndexOrThrow("CategoryName"));
            category.level = cursor.getInt(cursor.getColumnIndexOrThrow("Level"));
            category.parentId = cursor.getInt(cursor.getColumnIndexOrThrow("ParentCategoryId"));
            category.grandParentId = cursor.getInt(cursor.getColumnIndexOrThrow("GrandParentCategoryID"));
            category.direction = cursor.getString(cursor.getColumnIndexOrThrow("Direction"));
            category.icon = cursor.getString(cursor.getColumnIndexOrThrow("Icon"));
            category.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob"));
            int value2 = cursor.getInt(cursor.getColumnIndexOrThrow("HasSubordinate"));
            DecimalFormat decimalFormat = AppUtils.decimalFormat;
            category.hasSubordinate = value2 > 0;
            list.add(category);
        }

        cursor.close();
        return list;
    }

    /**
     * Inserts the row without _id and reads the new id from the last path segment of the returned
     * URI, so a URI ending in /42 gives 42. It stores that id and only then caches the icon,
     * because the cache file name needs the id.
     */
    public final int insertIntoDatabase() {
        ContentResolver resolver = this.resolver;
        Uri uri = DataProvider.categoriesUri;
        ContentValues values = toContentValues(true);
        Uri insertedUri = resolver.insert(uri, values);

        id = Integer.parseInt(insertedUri.getLastPathSegment());
        Toast.makeText(this.context, R.string.category_added, Toast.LENGTH_SHORT).show();
        this.saveIconToCache();
        return id;
    }

    /**
     * Only blob icons are cached. The bytes are written to the cache directory as
     * CategoryIcon_<id>, and Picasso's entry for that file is invalidated so the new image is
     * loaded instead of the old cached one.
     */
    public final void saveIconToCache() {
        if (this.icon == null) {
            byte[] iconBlob = this.iconBlob;
            String fileName = "CategoryIcon_" + id;

            AppUtils.cacheBitmap(this.context, iconBlob, fileName);
            File file = new File(this.context. getCacheDir() + "/" + "CategoryIcon_" + id);
            Picasso.get().invalidate(file);
        }
    }

    @Override
    public final String getIcon() {
        return this.icon;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Each list entry is a JSON array of numbers. The element at index 1 is compared with this
     * item's id, and matching entries are removed through the iterator, so the caller's list
     * changes in place. For example, with id 17 the entry [3, 17] is dropped.
     */
    public final void removeSelfReference(ArrayList list) {
        Iterator iterator = list.iterator();
        // Удалить из остальных категорий влюение разадуаемой категории
        while (iterator.hasNext()) {
            String string1 = (String) iterator.next();
            DecimalFormat decimalFormat = AppUtils.decimalFormat;
            Double[] doubles = (Double[]) new Gson().fromJson(string1, Double[].class);
            int categoryId = doubles[1].intValue();
            int targetId = this.id;
            if (categoryId == targetId)
                iterator.remove();
        }

    }

}
