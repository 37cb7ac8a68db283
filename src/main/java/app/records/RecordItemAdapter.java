/*
 * Adapts a list of purchase items to rows in a record card, binding each row's amount, category
 * name and icons. Every bind queries the content provider for the item's category and copies the
 * name and icons into the item, or clears the item's category when no row is found. Each row gets
 * three ItemClickListener instances keyed by position: mode 0 on the delete button, mode 1 on the
 * amount, and mode 2 on the name and icons. These listeners reach back through this adapter's
 * fields for the card and the category listener.
 */
package app.records;

import androidx.recyclerview.widget.RecyclerView;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;
import database.SqlStrings;

import java.util.ArrayList;

public final class RecordItemAdapter extends RecyclerView.Adapter {

   /**
    * Only its card is used, by mode 1 clicks to open the calculator.
    */
   public final RecordCardResultListener primaryHandler;
    /**
     * Only its card is used, by mode 0 clicks to remove an item.
     */
    public final RecordCardResultListener removeHandler;
   /**
    * May be null, in which case mode 2 clicks skip the callback.
    */
   public final BudgetCurrencyListener categoryListener;

    public final RecordCard recordCard;

    /**
     * The list passed in, not a copy; binding writes category names and icons back into its items.
     */
    public final ArrayList<PurchaseItem> items;

    public RecordItemAdapter(RecordCard owner, ArrayList<PurchaseItem> purchaseItems, RecordCardResultListener primaryHandler, BudgetCurrencyListener categoryListener, RecordCardResultListener removeHandler){
        this.recordCard = owner;
        items = purchaseItems;
        this.primaryHandler = primaryHandler;
        this.categoryListener = categoryListener;
        this.removeHandler = removeHandler;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SqlStrings.inflate(parent, R.layout.record_item_view, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Hides the divider under the last row; with 3 items, only position 2 hides it.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }


            // Each listener captures the position of this bind, so rows must be rebound after
            // removals for the index to stay right.
            ItemClickListener deleteRecordItem = new ItemClickListener(this, position, 0);
            holder.deleteButton.setOnClickListener(deleteRecordItem);

            // A single item shows neither the delete button nor the amount, so the last remaining
            // item cannot be removed from its row.
            if (items.size() == 1){
                holder. deleteButton.setVisibility(View.GONE);
                holder. amountText.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder. amountText.setVisibility(View.VISIBLE);
            }


            // The amount is formatted with the item's own decimal places and currency symbol.
            holder.amountText.setText(recordCard.getResources().getString(R.string.record_amount_and_currency,
                    AppUtils.formatAmount(items.get(position).amount, items.get(position).decimalPlaces, true),
                    items.get(position).currencySymbol));

            ItemClickListener recordListener = new ItemClickListener(this, position, 1);
            holder.amountText.setOnClickListener(recordListener);





            Uri uri = Uri.parse("content://com.dortezo.oleg.wallets.provider/Categories/" + "AllIconsByCategoryId");
            // The category id becomes the last path segment of the icon lookup.
            Uri uriWithId = ContentUris.withAppendedId(uri, items.get(position).categoryId);



            ContentResolver resolver = recordCard.getContentResolver();
            // Icon1 and IconBlob1 come from Categories3, the second pair from Categories2, and the
            // third from Categories itself; these are the three levels that showIconImages
            // receives.
            Cursor c = resolver.query(uriWithId,
                    new String[]{
                            "Categories.CategoryName",
                            "Categories.Direction",
                            "Categories.ParentCategoryId",
                            "Categories.GrandParentCategoryID",
                            "Categories3.Icon AS Icon1",
                            "Categories2.Icon AS Icon2",
                            "Categories.Icon AS Icon3",
                            "Categories3.IconBlob AS IconBlob1",
                            "Categories2.IconBlob AS IconBlob2",
                            "Categories.IconBlob AS IconBlob3",}, null, null, null);


            // A category id with no row clears the item's category and icons and hides the icon
            // views, so the item itself now holds categoryId 0 and an empty name.
            if (c.getCount() == 0){
                items.get(position).categoryId = 0;
                items.get(position).icon1 = null;
                items.get(position).icon2 = null;
                items.get(position).icon3 = null;
                items .get(position).iconBlob1 = null;
                items.get(position).iconBlob2 = null;
                items.get(position).iconBlob3 = null;
                items.get(position).categoryName = "";

                holder.firstIconView.setVisibility(View.GONE);
                holder.secondIconView.setVisibility(View.GONE);
                holder.thirdIconView.setVisibility(View.GONE);

                holder.categoryNameText.setText("");
            }else {

                // If several rows come back, the last row's values remain in the item.
                while (c.moveToNext()) {


                    items.get(position).categoryName = c.getString(c.getColumnIndex("CategoryName"));
                    holder.categoryNameText.setText(items.get(position).categoryName);
                    items.get(position).icon1 = c.getString(c.getColumnIndex("Icon1"));
                    items.get(position).icon2 = c.getString(c.getColumnIndex("Icon2"));
                    items.get(position).icon3 = c.getString(c.getColumnIndex("Icon3"));
                    items.get(position).iconBlob1 = c.getBlob(c.getColumnIndex("IconBlob1"));
                    items.get(position).iconBlob2 = c.getBlob(c.getColumnIndex("IconBlob2"));
                    items.get(position).iconBlob3 = c.getBlob(c.getColumnIndex("IconBlob3"));

                }

                AppUtils.showIconImages(items.get(position), holder.firstIconView, holder.secondIconView, holder.thirdIconView);



            }

            c.close();


            // One listener serves the name and all three icons, so tapping any of them runs the
            // mode 2 category lookup for this row.
            ItemClickListener categoryClickItem = new ItemClickListener(this, position, 2);
            holder.categoryNameText.setOnClickListener(categoryClickItem);
            holder.firstIconView.setOnClickListener(categoryClickItem);
            holder.secondIconView.setOnClickListener(categoryClickItem);
            holder.thirdIconView.setOnClickListener(categoryClickItem);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call rather than a stored count.
        return items.size();
    }
    }
