/*
 * Handles taps on one row of a record card's purchase-item list, with mode picking the action and
 * position fixing the row index captured when the adapter bound it. Mode 0 removes that item from
 * the card's temporary record and recomputes the total. Mode 1 opens the card's calculator on the
 * item's category name and amount. Mode 2 looks up the item's category and hands it to the
 * adapter's category listener, and any other mode does nothing.
 */
package app.records;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import app.categories.list.CategoryItem;
import app.gallery.BudgetCurrencyListener;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import database.AppDatabase;

import java.math.BigDecimal;

public final class ItemClickListener implements View.OnClickListener {

    public final RecordItemAdapter owner;
    public final int position;
    public final int mode;

    public ItemClickListener(RecordItemAdapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;

    }

    @Override
    public void onClick(final View v) {

        switch (mode) {
            case 0:
                // removes the purchase item from the record and refreshes the list
                RecordCard card = owner.removeHandler.card;
                // Position is the index at bind time; the notifyDataSetChanged call that follows
                // rebinds the rows, so the remaining rows get listeners with their shifted
                // indices.
                card.tempRecord.purchaseItems.remove(position);
                card.itemsAdapter.notifyItemRangeRemoved(position, 1);
                card.itemsAdapter.notifyDataSetChanged();
                card.updateTotal();
                break;

            case 1:
                boolean mainCurr = true;
                String recordName = owner.items.get(position).categoryName;

                BigDecimal recordValue = owner.items.get(position).amount;


                int positionInArraylist = position;



                RecordCard creator = owner.primaryHandler.card;

                creator.openCalculator(recordName, recordValue, creator.currencyInfo.minorUnits, 90, positionInArraylist, mainCurr);
                break;

            case 2:

                ContentResolver resolver = owner.recordCard.getContentResolver();
                Cursor c2 = resolver.query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns,
                        "Categories1._id" + " = " + owner.items.get(position).categoryId, null, null);


                CategoryItem categoryItem = new CategoryItem();
                categoryItem.id = owner.items.get(position).categoryId;
                categoryItem.position = position;

                // If several rows match, the last one wins; with no rows the parent, grandparent
                // and direction fields keep their defaults.
                while (c2.moveToNext()) {
                    categoryItem.parentId = c2.getInt(c2.getColumnIndex("ParentCategoryId"));
                    categoryItem.grandParentId = c2.getInt(c2.getColumnIndex("GrandParentCategoryID"));
                    categoryItem.direction = c2.getString(c2.getColumnIndex("Direction"));

                }

                BudgetCurrencyListener getterActivity = owner.categoryListener;
                // With no listener the lookup result is dropped, but the cursor is still closed
                // below.
                if (getterActivity != null) {
                    getterActivity.onItemClick(categoryItem);
                }
                c2.close();




        }
    }
}
