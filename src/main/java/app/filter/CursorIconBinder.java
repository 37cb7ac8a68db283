/*
 * Binds one row of a discount, payment or wallet cursor into a spinner item. The name column goes
 * into the name TextView. The icon goes into the ImageView in one of two ways: as a drawable
 * resource looked up by the name stored in the icon column, or, when that column is null, as an
 * image built from the stored blob and cached under a per-row key. The type set by the owning
 * SelectableRow picks which columns are read, and the owner supplies the Context used for resource
 * lookup and caching.
 */
package app.filter;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.R;

/**
 * {@link SimpleCursorAdapter.ViewBinder} that binds names and
 * icons (drawable resource or stored blob) of discounts,
 * payments and wallets into spinner items.
 */
public final class CursorIconBinder implements SimpleCursorAdapter.ViewBinder {
    /**
     * Column set: 0 is discount, 1 is payment and any other value is wallet; SelectableRow passes
     * 0, 1 or 2.
     */
    public final int type;
    /**
     * Must be a SelectableRow by bind time, since every branch casts it to reach its context.
     */
    public final FormRow owner;

    public CursorIconBinder(FormRow owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Returns true for every view, so SimpleCursorAdapter never applies its own text or image
     * binding; views other than the name and icon ids are left untouched.
     */
    @Override
    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch (this.type) {
            case 0: {
                int id = view.getId();
                if (id == R.id.filter_list_item_name) {
                    ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("DiscountName")));
                } else if (id == R.id.filter_list_item_icon) {
                    ImageView imageView = (ImageView) view;
                    String string = cursor.getString(cursor.getColumnIndex("DiscountIcon"));
                    SelectableRow row = (SelectableRow) this.owner;
                    if (string != null) {
                        // A non-null icon name wins over the blob. Cancelling first stops a
                        // Picasso request still pending on this recycled view from later replacing
                        // the resource image.
                        Picasso.get().cancelRequest(imageView);
                        // getIdentifier turns the stored name into a drawable id within this app's
                        // package; it yields 0 when no drawable has that name.
                        imageView.setImageResource(row.context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("DiscountIcon")), "drawable", row.context.getPackageName()));
                    } else {
                        byte[] blob = cursor.getBlob(cursor.getColumnIndex("DiscountIconBlob"));
                        // The cache key joins a prefix and the row id, so a discount with _id 12
                        // is cached as "DiscountIcon_12" and each entity type and row gets its own
                        // entry.
                        AppUtils.loadCachedImage(row.context, "DiscountIcon_" + cursor.getInt(cursor.getColumnIndex("_id")), imageView, blob);
                    }
                }
                return true;
            }
            case 1: {
                int id2 = view.getId();
                if (id2 == R.id.filter_list_item_name) {
                    ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("PaymentsName")));
                } else if (id2 == R.id.filter_list_item_icon) {
                    ImageView imageView2 = (ImageView) view;
                    String string2 = cursor.getString(cursor.getColumnIndex("PaymentsIcon"));
                    SelectableRow row2 = (SelectableRow) this.owner;
                    if (string2 != null) {
                        Picasso.get().cancelRequest(imageView2);
                        imageView2.setImageResource(row2.context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("PaymentsIcon")), "drawable", row2.context.getPackageName()));
                    } else {
                        byte[] blob2 = cursor.getBlob(cursor.getColumnIndex("PaymentsIconBlob"));
                        // The prefix here is the singular "PaymentIcon_" while the columns say
                        // "Payments"; reads of this cache must use the same spelling.
                        AppUtils.loadCachedImage(row2.context, "PaymentIcon_" + cursor.getInt(cursor.getColumnIndex("_id")), imageView2, blob2);
                    }
                }
                return true;
            }
            default: {
                int id3 = view.getId();
                if (id3 == R.id.filter_list_item_name) {
                    ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("WalletName")));
                } else if (id3 == R.id.filter_list_item_icon) {
                    ImageView imageView3 = (ImageView) view;
                    String string3 = cursor.getString(cursor.getColumnIndex("WalletIcon"));
                    SelectableRow row3 = (SelectableRow) this.owner;
                    if (string3 != null) {
                        Picasso.get().cancelRequest(imageView3);
                        imageView3.setImageResource(row3.context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("WalletIcon")), "drawable", row3.context.getPackageName()));
                    } else {
                        byte[] blob3 = cursor.getBlob(cursor.getColumnIndex("WalletIconBlob"));
                        AppUtils.loadCachedImage(row3.context, "WalletIcon_" + cursor.getInt(cursor.getColumnIndex("_id")), imageView3, blob3);
                    }
                }
                return true;
            }
        }
    }
}
