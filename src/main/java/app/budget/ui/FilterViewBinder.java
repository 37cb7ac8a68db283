/*
 * Binds filter rows from a cursor into list item views for a SimpleCursorAdapter. The icon view
 * shows the drawable named in FilterIcon. When that column is null, it shows a cached image
 * instead, keyed by the row id, with FilterIconBlob passed as its source.
 */
package app.budget.ui;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.ThisApp;
import com.dortezo.oleg.wallets.R;

public final class FilterViewBinder implements SimpleCursorAdapter.ViewBinder {
    public final boolean setViewValue(View view, Cursor cursor, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        switch (view.getId()) {
            case R.id.filter_list_item_icon:
                ImageView imageView = (ImageView) view;
                if (cursor.getString(cursor.getColumnIndexOrThrow("FilterIcon")) != null) {
                    // getIdentifier looks the name up among the app's drawable resources.
                    imageView.setImageResource(ThisApp.instance.getResources().getIdentifier(cursor.getString(cursor.getColumnIndexOrThrow("FilterIcon")), "drawable", ThisApp.instance.getPackageName()));
                } else {
                    // The cache key is "FilterIcon_" followed by the row id, for example
                    // FilterIcon_3 for id 3.
                    AppUtils.loadCachedImage(ThisApp.instance, "FilterIcon_" + cursor.getInt(cursor.getColumnIndexOrThrow("_id")), imageView, cursor.getBlob(cursor.getColumnIndexOrThrow("FilterIconBlob")));
                }
                return true;
            case R.id.filter_list_item_name:
                ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("FilterName")));
                break;
        }
        // Returns true for every view, including ids not matched above, so the adapter never
        // applies its own default binding.
        return true;
    }
}
