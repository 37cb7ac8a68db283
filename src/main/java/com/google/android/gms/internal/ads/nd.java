package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ExpenseRecord;
import app.gallery.ActionEvent;
import app.gallery.ImageGridAdapter;
import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import helpers.CategoryNames;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

// App code under a library-looking name, with two roles.
// The icon picker of the card screens (built with the activity, its icon view and the entity):
// a dialog with a grid of the built-in icons and a button that picks an image from the gallery
// (request 1122, handed back through onImagePicked). A built-in icon is kept by name, a picked
// image as PNG bytes, and the icon view shows it.
// The category sums of the pie charts and the categories dashboard (built with the direction,
// "-" or "+"): parentOrTop gives the category whose children are summed, sumsByCategory the sum
// of each in the base currency, and total the total of the last sumsByCategory.
public final class nd implements DialogInterface.OnClickListener {
    public Activity activity;
    public ImageView imageView;
    public ActionEvent entity;
    public AlertDialog dialog;

    public String flow;
    public Object total;

    public nd(Activity activity, ImageView imageView, ActionEvent entity) {
        this.activity = activity;
        this.imageView = imageView;
        this.entity = entity;
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 5));
        grid.setAdapter(new ImageGridAdapter(activity, entity, this, imageView));
        this.dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.icon_picker_title)
                .setView(grid)
                .setNeutralButton(R.string.icon_picker_gallery, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // The gallery button: the picked image comes back to the activity under request 1122.
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1122);
    }

    // A built-in icon was tapped: the entity keeps its name only.
    public void onSelect(ActionEvent selected) {
        selected.setIconBlob(null);
        dialog.dismiss();
    }

    // The picked image, cut to a square icon.
    public void onImagePicked(Intent data) {
        Uri uri = data.getData();
        try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return;
            }
            Bitmap icon = ThumbnailUtils.extractThumbnail(bitmap, 128, 128);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            entity.setIconBlob(bytes.toByteArray());
            entity.setIcon(null);
            imageView.setImageBitmap(icon);
        } catch (IOException e) {
            Log.e("IconPicker", "onImagePicked: ", e);
        }
    }

    public nd(String flow) {
        this.flow = flow;
        this.total = BigDecimal.ZERO;
    }

    /** The ads SDK's session store, which AppContainer keeps; it holds nothing here. */
    public nd(int kind) {
    }

    // The category whose children are summed; null (key 0) is the top level.
    public Integer parentOrTop(int key) {
        return key == 0 ? null : Integer.valueOf(key);
    }

    // One row per category under parent (the parent's own records make a row of their own),
    // with the sum of its records and those of its subcategories that match clause, in the base
    // currency; clause is appended to the selection as it is (e.g. " AND Records.Year = 2024").
    public ArrayList<ExpenseRecord> sumsByCategory(Integer parent, String clause) {
        Currency baseCurrency = new Currency(ThisApp.instance);
        baseCurrency.loadBaseCurrency();
        ArrayList<ExpenseRecord> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        Cursor categories = ThisApp.instance.getContentResolver().query(DataProvider.categoriesUri,
                new String[]{"DISTINCT Categories1._id", "Categories1.CategoryName", "Categories1.IconBlob", "Categories1.Level", "Categories1.Icon"},
                parent == null ? "Categories1.Level = 1 AND Categories1.Direction = ?" : "Categories1._id = ? OR Categories1.ParentCategoryId = ?",
                parent == null ? new String[]{flow} : new String[]{parent.toString(), parent.toString()},
                "Categories1.Position");
        while (categories.moveToNext()) {
            String id = Integer.toString(categories.getInt(0));
            boolean own = parent != null && parent.toString().equals(id);
            Cursor sum = ThisApp.instance.getContentResolver().query(DataProvider.purchaseItemsInRecordsUri,
                    new String[]{"SUM(PurchaseItems.PurchaseItemAmountInDollars) AS Total"},
                    (own ? "PurchaseItems.CategoryID = ?"
                            : "(PurchaseItems.CategoryID = ? OR Categories3.ParentCategoryId = ? OR Categories3.GrandParentCategoryID = ?)")
                            + " AND Records.RecordDirection = ?" + (clause == null ? "" : clause),
                    own ? new String[]{id, flow} : new String[]{id, id, id, flow}, null);
            sum.moveToFirst();
            BigDecimal amount = CategoryNames.readDecimal(sum, "Total").multiply(baseCurrency.rate);
            sum.close();
            if (amount.signum() == 0) {
                continue;
            }
            ExpenseRecord row = new ExpenseRecord();
            row.label = categories.getString(1);
            row.imageData = categories.getBlob(2);
            row.amount = amount;
            // The drill-down reads which category the row sums and its level; the row of the
            // parent's own records has no subcategories to show.
            row.categoryId = Integer.valueOf(id);
            row.level = categories.getInt(3);
            row.iconName = categories.getString(4);
            row.hidden = own;
            rows.add(row);
            total = total.add(amount);
        }
        categories.close();
        this.total = total;
        return rows;
    }
}
