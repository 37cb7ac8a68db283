/*
 * One category row inside the filter form. values carries the row's state as two strings:
 * values[0] is "1" or "0" for the checkbox, written by CheckedChangeListener in mode 0, and
 * values[1] is the category id, written by onIndexChanged. onIndexChanged reads the category's
 * name, level and icons from the provider and redraws the row; it needs values[0] set beforehand,
 * through writeValues or a checkbox change. Label and icon clicks all go to one shared
 * ActionClickListener.
 */
package app.filter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

import app.ui.support.ActionClickListener;
import app.categories.list.CategoryItem;
import app.gallery.AppUtils;
import app.records.PurchaseItem;
import database.AppDatabase;

public final class FilterItemHolder extends FormRow {
    public final ImageView iconOne;
    public final ImageView iconThree;
    public final ImageView iconTwo;
    /**
     * Two slots; the constructor leaves both null.
     */
    public String[] values;
    public final FilterCard card;
    public final CheckBox checkBox;
    public final CategoryItem state;
    public final String type;
    public final int viewType;


    public FilterItemHolder(FilterCard card, ArrayList list, ConstraintLayout constraintLayout,
                            View topBorder, View bottomBorder, String type) {
        // The row is inflated with no parent, and FormRow receives it together with the list and
        // the two borders.
        super(list, constraintLayout, topBorder, bottomBorder,
                LayoutInflater.from(card).inflate(R.layout.category_item, null));
        values = new String[2];
        this.type = type;
        if (type.equals("-")) viewType = 333;
        else viewType = 22;
        TextView label = rowView.findViewById(R.id.label);
        checkBox = rowView.findViewById(R.id.discountCheckBox);
        // Checked before the listener is attached, so this initial state does not write into
        // values.
        checkBox.setChecked(true);
        this.card = card;
        this.state = new CategoryItem();
        iconOne = rowView.findViewById(R.id.icon1);
        iconTwo = rowView.findViewById(R.id.icon2);
        iconThree = rowView.findViewById(R.id.icon3);
        // Icons start hidden; AppUtils.showIconImages decides which ones to show once
        // onIndexChanged has loaded them.
        iconOne.setVisibility(View.GONE);
        iconTwo.setVisibility(View.GONE);
        iconThree.setVisibility(View.GONE);
        rowView.findViewById(R.id.borderLeft).setVisibility(View.GONE);
        rowView.findViewById(R.id.borderRight).setVisibility(View.GONE);
        ActionClickListener actionListener = new ActionClickListener(this, 11);
        label.setOnClickListener(actionListener);
        iconOne.setOnClickListener(actionListener);
        iconTwo.setOnClickListener(actionListener);
        iconThree.setOnClickListener(actionListener);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    }


    @Override
    public final String[] readValues() {
        return values;
    }

    @Override
    public final void writeValues(String[] s) {
        values = s;
    }

    /**
     * Loads the category whose id is index; if no row matches, the label gets no loaded name and
     * level stays 1, which keeps the checkbox visible.
     */
    @Override
    public final void onIndexChanged(int index) {
        PurchaseItem record = new PurchaseItem();
        Cursor cursor = card.getContentResolver().query(DataProvider.categoriesUri,
                AppDatabase.subordinateCategoryColumns,
                "Categories1._id = " + index,
                null, null);
        int level = 1;
        // If several rows come back, the last one wins.
        while (cursor.moveToNext()) {
            record.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            record.categoryName = cursor.getString(cursor.getColumnIndexOrThrow("CategoryName"));
            level = cursor.getInt(cursor.getColumnIndexOrThrow("Level"));
        }
        cursor.close();
        ((TextView) this.rowView.findViewById(R.id.label)).setText(record.categoryName);
        // Adds the category id to the icons URI and reads three icon names and three blobs under
        // the aliases Icon1 to Icon3 and IconBlob1 to IconBlob3.
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Categories/AllIconsByCategoryId/#"), record.categoryId);
        cursor = this.card.getContentResolver().query(uri, new String[]{
                "Categories3.Icon AS Icon1",
                "Categories2.Icon AS Icon2",
                "Categories.Icon AS Icon3",
                "Categories3.IconBlob AS IconBlob1",
                "Categories2.IconBlob AS IconBlob2",
                "Categories.IconBlob AS IconBlob3",
        }, null, null, null);
        while (cursor.moveToNext()) {
            record.icon1 = cursor.getString(cursor.getColumnIndexOrThrow("Icon1"));
            record.icon2 = cursor.getString(cursor.getColumnIndexOrThrow("Icon2"));
            record.icon3 = cursor.getString(cursor.getColumnIndexOrThrow("Icon3"));
            record.iconBlob1 = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob1"));
            record.iconBlob2 = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob2"));
            record.iconBlob3 = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob3"));
        }
        cursor.close();
        // Any value other than "0" checks the box, including values set through writeValues.
        checkBox.setChecked(!values[0].equals("0"));
        // Categories at level 3 show no checkbox.
        if (level == 3) checkBox.setVisibility(View.GONE);
        else checkBox.setVisibility(View.VISIBLE);
        // Stores the id that was actually loaded, which readValues callers then receive.
        values[1] = Integer.toString(record.categoryId);
        AppUtils.showIconImages(record, iconOne, iconTwo, iconThree);
    }
}
