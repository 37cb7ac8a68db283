package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

// Small static helpers shared by many screens: a decimal read from a cursor column, the localized
// names of the default categories, the stored positions of a reordered list and string joins for
// keys and selections.
public final class CategoryNames {

    // Reads the column as a BigDecimal; an infinite or NaN value reads as zero.
    public static BigDecimal readDecimal(Cursor cursor, String column) {
        double value = cursor.getDouble(cursor.getColumnIndexOrThrow(column));
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            value = 0.0d;
        }
        return BigDecimal.valueOf(value);
    }

    // Puts the string resource under key and returns nextKey, so that calls can be nested.
    public static Integer putName(Context context, int resId, HashMap map, Integer key, int nextKey) {
        map.put(key, context.getResources().getString(resId));
        return Integer.valueOf(nextKey);
    }

    // Moves the list item from one index to another and stores each moved item's new index in
    // the position column of its row.
    public static void savePositions(List list, Context context, Uri uri, String column, int from, int to) {
        AppUtils.moveListItem(from, to, list);
        for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
            ContentValues values = new ContentValues();
            values.put(column, Integer.valueOf(i));
            context.getContentResolver().update(uri, values, "_id = ?",
                    new String[]{Integer.toString(((ActionEvent) list.get(i)).getId())});
        }
    }

    // The preference key of a chart setting: the name followed by the chart's suffix.
    public static String keyFor(String name, Object suffix) {
        return name + suffix;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAndBuild(StringBuilder builder, int value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
