/*
 * Holds one discount record in memory and moves it to and from the discounts content provider. The
 * constructor sets defaults, load() overwrites them from the row whose _id equals discountId, and
 * toContentValues() turns the fields back into a row for writing. updateTotalSaved() re-reads the
 * stored saved total, adds an amount to it and writes the sum back. An icon is kept either as a
 * name or as a picture blob, and only one of the two is stored. getDiscountCurrency() works only
 * after load() has found a row, because load() is the only place discountCurrency is set.
 */
package app.discount;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;
import app.ui.currency.Currency;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Serializable, and also gives ActionEvent callers the id, name and icon accessors; the Context is
 * left out of serialization.
 */
public final class AccountItem implements Serializable, ActionEvent {
   /**
    * Row id used in the selection strings of load() and updateTotalSaved(); it stays 0 unless a
    * caller sets it.
    */
   public int discountId;
   public String direction;
   public String name;
   public BigDecimal totalSaved;
   public int currencyId;
   public boolean obsolete;
   public String note;
   /**
    * -1 means no position yet; toContentValues() turns it into 0 before writing.
    */
   public int position;
   /**
    * Set only by load(); until then the getter throws.
    */
   public Currency discountCurrency;
   /**
    * transient, so the Context is left out when the item is serialized.
    */
   public final transient Context context;
   /**
    * When non-null, toContentValues() stores this name and clears the blob column; the constructor
    * starts it as "select_icon".
    */
   public String icon;
   public byte[] iconBlob;
   /**
    * Set to true only by load(), when the row holds a non-null blob.
    */
   public boolean hasIconBlob;
   /**
    * These three fields are final and are only ever BigDecimal.ZERO, so each is written as "0".
    */
   public final BigDecimal percent;
   public final BigDecimal totalSpent;
   public final BigDecimal targetAmount;

   @Override
   public void setIconBlob(byte[] iconBlob) {
      // A null blob becomes an empty array, so the field is never null.
      this.iconBlob = iconBlob == null ? (new byte[0]) : iconBlob;
   }

   @Override
   public byte[] getIconBlob() {
      return this.iconBlob;
   }

   @Override
   public void setIcon(String iconId) {
      this.icon = iconId;
   }

   /**
    * Amounts are written with toPlainString(), so the scale is kept and no exponent appears: a
    * saved total of 12.50 is stored as "12.50".
    */
   public final ContentValues toContentValues() {
      ContentValues discountValues = new ContentValues();
      discountValues.put("DiscountName", this.name);
      discountValues.put("DiscountDirection", this.direction);
      discountValues.put("DiscountPercent", this.percent.toPlainString());
      discountValues.put("DiscountCurrencyID", this.currencyId);
      discountValues.put("DiscountTotalSpent", this.totalSpent.toPlainString());
      discountValues.put("DiscountTotalSaved", this.totalSaved.toPlainString());
      discountValues.put("DiscountTargetAmount", this.targetAmount.toPlainString());
      // Start and end dates are always written as 0.
      discountValues.put("DiscountStartDate", 0L);
      discountValues.put("DiscountEndDate", 0L);
      discountValues.put("DiscountNote", this.note);
      discountValues.put("DiscountIsObsolete", this.obsolete);
      // DiscountPosition goes into the row only for the -1 default. Any other position is left
      // out, so an update keeps the stored value.
      if (this.position == -1) {
         this.position = 0;
         discountValues.put("DiscountPosition", 0);
      }

      // Exactly one of DiscountIcon and DiscountIconBlob is non-null; the icon name wins when both
      // are set.
      if (this.icon != null) {
         discountValues.put("DiscountIcon", this.icon);
         discountValues.putNull("DiscountIconBlob");
      } else {
         discountValues.putNull("DiscountIcon");
         discountValues.put("DiscountIconBlob", this.iconBlob);
      }

      return discountValues;
   }

   @Override
   public int getId() {
      return this.discountId;
   }

   /**
    * Throws UninitializedPropertyAccessException if load() has not created the currency yet.
    */
   public final Currency getDiscountCurrency() {
      Currency currency = this.discountCurrency;
      if (currency == null) {
         Intrinsics.throwUninitializedPropertyAccessException("discountCurrency");
         throw null;
      }

      return currency;
   }

   @Override
   public String getIcon() {
      return this.icon;
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Each matching row overwrites the fields. If no row matches, the fields keep their current
    * values and discountCurrency stays unset. A null cursor makes checkNotNull throw.
    */
   public final void load() {
      Context context = this.context;
      Cursor cursor = context.getContentResolver().query(DataProvider.discountsUri, AppDatabase.discountColumns, "_id = " + this.discountId, null, null);
      while (true) {
         Intrinsics.checkNotNull(cursor);
         if (!cursor.moveToNext()) {
            break;
         }

         // A null direction, name or note makes the Intrinsics check throw instead of storing
         // null.
         String value = cursor.getString(cursor.getColumnIndexOrThrow("DiscountDirection"));
         Intrinsics.checkNotNullExpressionValue(value, "cursor.getString(cursor.…_TABLE_DIRECTION_COLUMN))");
         this.direction = value;
         value = cursor.getString(cursor.getColumnIndexOrThrow("DiscountName"));
         Intrinsics.checkNotNullExpressionValue(value, "cursor.getString(cursor.…OUNTS_TABLE_NAME_COLUMN))");
         this.name = value;
         String savedValue = cursor.getString(cursor.getColumnIndexOrThrow("DiscountTotalSaved"));
         // new BigDecimal throws NumberFormatException if the stored text is not a number.
         this.totalSaved = new BigDecimal(savedValue);
         this.currencyId = cursor.getInt(cursor.getColumnIndexOrThrow("DiscountCurrencyID"));
         int obsoleteFlag = cursor.getInt(cursor.getColumnIndexOrThrow("DiscountIsObsolete"));
         DecimalFormat format = AppUtils.decimalFormat;
         boolean isObsolete;
         // Any positive stored flag means obsolete; 0 or a negative value means not obsolete.
         if (obsoleteFlag > 0) {
            isObsolete = true;
         } else {
            isObsolete = false;
         }

         this.obsolete = isObsolete;
         value = cursor.getString(cursor.getColumnIndexOrThrow("DiscountNote"));
         Intrinsics.checkNotNullExpressionValue(value, "cursor.getString(cursor.…OUNTS_TABLE_NOTE_COLUMN))");
         this.note = value;
         this.position = cursor.getInt(cursor.getColumnIndexOrThrow("DiscountPosition"));
         if (cursor.getBlob(cursor.getColumnIndexOrThrow("DiscountIconBlob")) != null) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("DiscountIconBlob"));
            Intrinsics.checkNotNullExpressionValue(blob, "cursor.getBlob(cursor.ge…_TABLE_ICON_BLOB_COLUMN))");
            this.iconBlob = blob;
            this.hasIconBlob = true;
            // The picture is the icon: no icon name is kept, so saving keeps the picture.
            this.icon = null;
         }

         // a missing icon name keeps the current one
         if (cursor.getString(cursor.getColumnIndexOrThrow("DiscountIcon")) != null) {
            this.icon = cursor.getString(cursor.getColumnIndexOrThrow("DiscountIcon"));
         }

         // Created only after currencyId is read, because loadById needs that id.
         this.discountCurrency = new Currency(context);
         this.getDiscountCurrency().loadById(this.currencyId);
      }

      cursor.close();
   }

   /**
    * Adds to the stored total, not the in-memory one. For a stored "10.00" and an updatedAmount of
    * 2.5, the result is 12.50, written as "12.50". If no row matches, nothing is added and the
    * update changes no row.
    */
   public final void updateTotalSaved(BigDecimal updatedAmount) {
      Intrinsics.checkNotNullParameter(updatedAmount, "updatedAmount");
      Context context = this.context;
      Cursor cursor = context.getContentResolver().query(DataProvider.discountsUri, AppDatabase.discountColumns, "Discounts._id = " + this.discountId, null, null);
      while (true) {
         Intrinsics.checkNotNull(cursor);
         if (!cursor.moveToNext()) {
            break;
         }

         String savedValue = cursor.getString(cursor.getColumnIndexOrThrow("DiscountTotalSaved"));
         this.totalSaved = new BigDecimal(savedValue);
         BigDecimal updatedTotal = updatedAmount.add(this.totalSaved);
         Intrinsics.checkNotNullExpressionValue(updatedTotal, "updatedAmount.add(savedAmount)");
         this.totalSaved = updatedTotal;
      }

      cursor.close();

      ContentValues values = new ContentValues();
      values.put("DiscountTotalSaved", this.totalSaved.toPlainString());
      // The new total is written only after the cursor is closed.
      context.getContentResolver().update(DataProvider.discountsUri, values, "_id = " + this.discountId, null);
   }

   public AccountItem(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      // The -1 position marks an item that has not been placed yet; see toContentValues().
      this.position = -1;
      this.direction = "-";
      this.name = "";
      this.icon = "select_icon";
      this.iconBlob = new byte[0];
      BigDecimal zero = BigDecimal.ZERO;
      Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
      // All four amounts share BigDecimal.ZERO. BigDecimal is immutable, so a change to one field
      // never shows in another.
      this.percent = zero;
      zero = this.percent;
      Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
      this.totalSaved = zero;
      zero = this.percent;
      Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
      this.totalSpent = zero;
      zero = this.totalSpent;
      Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
      this.targetAmount = zero;
      this.note = "";
   }
}
