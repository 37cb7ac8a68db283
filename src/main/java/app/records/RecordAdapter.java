/*
 * Shows a cursor of joined records as RecyclerView rows. A cursor arrives through swapCursor,
 * which sets the cursorValid flag. getItemCount, getItemId, getCursorAt and onBindViewHolder check
 * that flag before moving the one shared cursor to a position. The constructor fixes text colours,
 * backgrounds and the row layout from the theme and the record_view preference, so a preference
 * change needs a new adapter. Binding fills the amount, icons and colours, shows a date header
 * only where the day changes, and in full view adds notes, tags and rating.
 */
package app.records;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import app.dashboard.ClickActionListener;
import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import app.gallery.RecordItem;
import com.squareup.picasso.Picasso;
import database.AppDatabase;

public final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;

    public static boolean sLoggingEnabled = false;

    public final BudgetCurrencyListener clickListener;
    public final SimpleDateFormat dayFormat;
    public final String receiptLabel;
    public final int incomeTextColor;
    public final int transferTextColor;
    public final int defaultTextColor;
    /**
     * Only compared with 2 in onBindViewHolder; RecordsFragment creates the adapter with 1.
     */
    public final int mode;
    public Cursor cursor;
    /**
     * True only while swapCursor holds a non-null cursor; every cursor access checks it first.
     */
    public boolean cursorValid;
    /**
     * Column index of _id, cached by swapCursor and set to -1 when the cursor is cleared.
     */
    public int idColumnIndex;
    public long cachedItemId;
    public int lastBoundPosition;
    public long lastClickTime;
    public int defaultBackground = R.drawable.rect_item_window_translucent_white;
    public int incomeBackground = R.drawable.rect_item_window_translucent_white_income;
    public int transferBackground = R.drawable.rect_item_window_translucent_white_transfer;
    public int itemLayoutRes = R.layout.fragment_records_item;
    public String recordViewMode = "full_record_view";

    public RecordAdapter(
            Activity activity,
            BudgetCurrencyListener clickListener,
            int mode
    ) {

        // Stable ids require getItemId to return the same value for the same row, and it takes
        // that value from the _id column.
        setHasStableIds(true);

        this.mode = mode;

        // The pattern "EEE " yields the abbreviated weekday plus a trailing space, in the first
        // locale of the current configuration; it ends the date header text.
        dayFormat =
                new SimpleDateFormat(
                        "EEE ",
                        androidx.core.os.ConfigurationCompat.getLocales(activity.getResources().getConfiguration()).get(0)
                );
        receiptLabel = activity.getResources().getString(R.string.detail_receipt);

        this.activity = activity;
        this.clickListener = clickListener;

        defaultTextColor = AppUtils.resolveThemeAttribute(activity, R.attr.itemTextColorPrimary);
        incomeTextColor = AppUtils.resolveThemeAttribute(activity, R.attr.itemTextColorSuccess);
        transferTextColor = AppUtils.resolveThemeAttribute(activity, R.attr.itemTextColorAccent);

        // themeResId is compared right after this call. Any theme other than the two checked keeps
        // the white drawables from the field initializers.
        AppUtils.loadThemeResources();
        if (AppUtils.themeResId == R.style.AppTheme_DarkGreen) {
            defaultBackground = R.drawable.rect_item_window_translucent_dark_green;
            incomeBackground = R.drawable.rect_item_window_translucent_dark_green_income;
            transferBackground = R.drawable.rect_item_window_translucent_dark_green_transfer;
        } else if (AppUtils.themeResId == R.style.AppTheme_BlackGradient) {
            defaultBackground = R.drawable.rect_item_window_translucent_dark_purple;
            incomeBackground = R.drawable.rect_item_window_translucent_dark_purple_income;
            transferBackground = R.drawable.rect_item_window_translucent_dark_purple_transfer;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String viewModePref = prefs.getString("record_view", "full_record_view");

        // Only the exact value compact_record_view switches the view; a missing or unknown value
        // keeps the full view. itemLayoutRes is read in onCreateViewHolder, so RecordsFragment
        // builds a new adapter when this preference changes.
        if (viewModePref.equals("compact_record_view")) {
            recordViewMode = "compact_record_view";
            itemLayoutRes = R.layout.fragment_records_item_fit;
        }
    }

    @Override
    public int getItemCount() {
        // Reporting zero while invalid keeps RecyclerView from asking for rows before a cursor is
        // swapped in.
        return cursorValid ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!cursorValid) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
        }
        // Moving the shared cursor here does not disturb binding, because onBindViewHolder moves
        // it again before reading.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get an item id");
        }
        return cursor.getLong(idColumnIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecordViewHolder holderRec = (RecordViewHolder) holder;

        if (!cursorValid) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }

        // In mode 2 this replaces the action 1 long-click listener set in onCreateViewHolder with
        // one using action 0, and it does so again on every bind.
        if (mode == 2) holderRec.itemLayout.setOnLongClickListener(new CardLongClickListener(this, 0, holderRec));

        final int isReceipt = cursor
                .getInt(cursor.getColumnIndexOrThrow("IsReceipt"));

        // A receipt shows the fixed receipt label instead of a category name; for a transfer, this
        // text is overwritten later with the paired wallet name.
        if (isReceipt == 1) {
            holderRec.noteText.setText(receiptLabel);
        } else {

            String categoryName = cursor.getString(cursor
                    .getColumnIndexOrThrow("CategoryName"));
            holderRec.noteText.setText(categoryName);
        }

        //Вытаскиваем из курсора файнл сумму
        String reportingDirection = cursor.getString(
                cursor.getColumnIndexOrThrow("RecordDirection")
        );

        final int minorUnits = cursor
                .getInt(cursor.getColumnIndexOrThrow("MinorUnits"));
        // valueOf goes through the double's shortest decimal form, so 12.5 stays 12.5 rather than
        // becoming a long binary expansion; formatAmount then applies MinorUnits.
        BigDecimal modifier =
                BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("Amount")));
        String amountText = AppUtils.formatAmount(modifier, minorUnits, true);
        //<Рисуем текст суммы и символ валюты
        String amountText1STRTemp = amountText + " "; //<Вставили пробел между суммой и символом валюты
        // For example, if formatAmount returns 12.50 and Symbol is €, the row shows "12.50 €".
        String amountText1STR =
                amountText1STRTemp + cursor.getString(cursor.getColumnIndexOrThrow("Symbol"));
        holderRec.nameText.setText(amountText1STR);

        ibmWallet:
        {
            // A named drawable takes precedence over the stored blob. Cancelling the Picasso
            // request first keeps a pending load for a recycled view from replacing this image
            // later.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("WalletIcon"))) {
                Picasso.get().cancelRequest(holderRec.categoryIcon);
                Resources resources = activity.getResources();

                holderRec.categoryIcon.setImageResource(resources.getIdentifier(
                        cursor.getString(cursor.getColumnIndexOrThrow("WalletIcon")),
                        "drawable",
                        activity.getPackageName())
                );
                break ibmWallet;
            }

            // Get icon from WalletIconBlob
            final byte[] walletIconBlob = cursor.getBlob(cursor
                    .getColumnIndexOrThrow("WalletIconBlob"));
            final int walletId = cursor.getInt(cursor.getColumnIndexOrThrow("WalletID"));
            // The cache key is built from WalletID, so all rows of one wallet use the same key.
            AppUtils.loadCachedImage(activity, "WalletIcon_" + walletId, holderRec.categoryIcon,
                    walletIconBlob);
        }
        if (cursor.getInt(cursor.getColumnIndexOrThrow("IsReceipt")) == 1) {
            Resources resources = activity.getResources();
            holderRec.copyIcon.setImageResource(resources.getIdentifier(
                    "app_receipt",
                    "drawable",
                    activity.getPackageName())
            );
            // Clearing both slots stops a recycled view from keeping the category icons of an
            // earlier row.
            holderRec.editIcon.setImageResource(android.R.color.transparent);
            holderRec.moveIcon.setImageResource(android.R.color.transparent);
        } else {

            // Each of the three slots prefers the named drawable column and falls back to the
            // blob. Slot 1 fills moveIcon keyed by GrandParentCategoryID, slot 2 fills editIcon
            // keyed by ParentCategoryId, and slot 3 fills copyIcon keyed by CategoryID.
            icon1:
            {
                if (!cursor.isNull(cursor.getColumnIndexOrThrow("Icon1"))) {
                    loadIconResource(holderRec.moveIcon, cursor.getString(cursor.getColumnIndexOrThrow("Icon1")));
                    break icon1;
                }

                // Get icon from IconBlob1
                final byte[] iconBlob1 = cursor.getBlob(cursor
                        .getColumnIndexOrThrow("IconBlob1"));

                final int categoryParentId = cursor.getInt(cursor.getColumnIndexOrThrow("GrandParentCategoryID"));
                // With no blob, the slot's pending request is cancelled and the slot is emptied,
                // so a recycled view shows nothing rather than an old icon.
                if (iconBlob1 == null) {
                    Picasso.get().cancelRequest(holderRec.moveIcon);
                    holderRec.moveIcon.setImageResource(android.R.color.transparent);
                } else {
                    AppUtils.loadCachedImage(
                            activity, "CategoryIcon_" + categoryParentId, holderRec.moveIcon, iconBlob1);
                }
            }


            // Icon2
            icon2:
            {
                if (!cursor.isNull(cursor
                        .getColumnIndexOrThrow("Icon2"))) {
                    loadIconResource(holderRec.editIcon, cursor.getString(cursor.getColumnIndexOrThrow("Icon2")));
                    break icon2;
                }

                // Get icon from IconBlob2
                final byte[] iconBlob2 = cursor.getBlob(cursor
                        .getColumnIndexOrThrow("IconBlob2"));

                final int parentCategoryId = cursor.getInt(cursor.getColumnIndexOrThrow("ParentCategoryId"));
                if (iconBlob2 == null) {
                    Picasso.get().cancelRequest(holderRec.editIcon);
                    holderRec.editIcon.setImageResource(android.R.color.transparent);
                } else {
                    AppUtils.loadCachedImage(
                            activity, "CategoryIcon_" + parentCategoryId, holderRec.editIcon, iconBlob2);
                }
            }

            // Icon3
            icon3:
            {
                if (!cursor.isNull(cursor
                        .getColumnIndexOrThrow("Icon3"))) {
                    loadIconResource(holderRec.copyIcon, cursor.getString(cursor.getColumnIndexOrThrow("Icon3")));
                    break icon3;
                }

                // Get icon from IconBlob3
                final byte[] iconBlob3 = cursor.getBlob(cursor
                        .getColumnIndexOrThrow("IconBlob3"));

                final int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("CategoryID"));
                AppUtils.loadCachedImage(
                        activity, "CategoryIcon_" + categoryId, holderRec.copyIcon, iconBlob3);
            }
        }

        final int currentTextColor;
        final int currentBackground;
        final int currentReportingDirection;
        // A null RecordDirection throws NullPointerException here, because a switch on a String
        // dereferences it. "-" and any unlisted value use the default colours.
        switch (reportingDirection) {
            case "+":
                currentTextColor = incomeTextColor;
                currentBackground = incomeBackground;
                currentReportingDirection = R.drawable.icon_category_income;
                break;
            // The transfer case runs after the category icon blocks. It overwrites copyIcon with
            // the paired wallet icon and noteText with the paired wallet name, and it blanks the
            // other two slots.
            case "~":
                currentTextColor = transferTextColor;
                currentBackground = transferBackground;
                currentReportingDirection = R.drawable.icon_category_transfer;

                if (!cursor.isNull(cursor.getColumnIndexOrThrow("PairedWalletIcon"))) {
                    Picasso.get().cancelRequest(holderRec.copyIcon);
                    Resources resources = activity.getResources();
                    holderRec.copyIcon.setImageResource(resources.getIdentifier(
                            cursor.getString(cursor.getColumnIndexOrThrow("PairedWalletIcon")),
                            "drawable",
                            activity.getPackageName())
                    );
                } else {

                    icon3:
                    {
                        // Get icon from Paired WalletIconBlob
                        final byte[] walletIconBlob = cursor.getBlob(cursor
                                .getColumnIndexOrThrow("PairedWalletIconBlob"));

                        // With neither a paired icon name nor a blob, copyIcon keeps whatever the
                        // Icon3 block set.
                        if (walletIconBlob == null) {
                            break icon3;
                        }

                        final int walletId = cursor.getInt(cursor.getColumnIndexOrThrow("PairedWalletID"));
                        AppUtils.loadCachedImage(activity, "WalletIcon_" + walletId, holderRec.copyIcon,
                                walletIconBlob);
                    }
                }

                holderRec.noteText.setText(cursor.getString(cursor.getColumnIndexOrThrow("PairedWalletName")));

                holderRec.editIcon.setImageResource(android.R.color.transparent);
                holderRec.moveIcon.setImageResource(android.R.color.transparent);
                break;
            case "-":
            default:
                currentTextColor = defaultTextColor;
                currentBackground = defaultBackground;
                currentReportingDirection = R.drawable.icon_category;
                break;
        }
        // Colours and background are set on every bind, so a recycled view takes this row's
        // direction styling.
        holderRec.accountIcon.setImageResource(currentReportingDirection);
        holderRec.nameText.setTextColor(currentTextColor);
        holderRec.balanceText.setTextColor(currentTextColor);
        holderRec.noteText.setTextColor(currentTextColor);
        holderRec.itemLayout.setBackgroundResource(currentBackground);


        // Format date
        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        calendar.set(Calendar.YEAR, cursor.getInt(cursor.getColumnIndexOrThrow("Year")));
        // The Month column is 1-based while Calendar.MONTH is 0-based: Month 3 becomes
        // Calendar.MARCH, whose value is 2.
        calendar.set(Calendar.MONTH, cursor.getInt(cursor.getColumnIndexOrThrow("Month")) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, cursor.getInt(cursor.getColumnIndexOrThrow("Day")));
        final Date dateObject = calendar.getTime();

        // The header reads the AppUtils date text, then a comma, then the weekday with its
        // trailing space.
        String dateFormat =
                AppUtils.dateFormat.format(dateObject) + ", " + dayFormat.format(dateObject);

        final int mDayInYear = cursor.getInt(cursor.getColumnIndexOrThrow("DayInYear"));
        // A row shows the header only when its DayInYear differs from the row above; position 0
        // always shows it.
        if (holderRec.getLayoutPosition() > 0) {
            // Check if the previous date differs from the current.
            // If so, print date to avoid same dates
            cursor.moveToPrevious();
            final int previousDay = cursor.getInt(cursor.getColumnIndexOrThrow("DayInYear"));
            // Returning to this row is required because the Notes, _id and Rating reads below use
            // the cursor's current position.
            cursor.moveToNext();
            if (previousDay != mDayInYear) {

                // Set the date as header text
                holderRec.amountText.setText(dateFormat);

                // Show the date
                holderRec.amountText.setVisibility(View.VISIBLE);
            } else {
                holderRec.amountText.setVisibility(View.GONE);
            }
        } else {
            // First record, so always show the date
            // Set the date as header text
            holderRec.amountText.setText(dateFormat);

            // Show the date
            holderRec.amountText.setVisibility(View.VISIBLE);
        }

        // Compact view skips notes, tags and rating entirely.
        if (recordViewMode.equals("full_record_view")) {
            final String notes = cursor.getString(cursor.getColumnIndexOrThrow("Notes"));
            // A null note becomes a single space.
            holderRec.balanceText.setText(notes == null ? " " : notes);

            final int recordId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            // The LinkedHashMap keeps tags in first-seen order and folds a repeated TagId into one
            // chip that carries the last name read.
            LinkedHashMap<Integer, String> tagsMap = new LinkedHashMap<>();

            // Runs one extra query per bound row in full view, selecting the tag map rows whose
            // RecordId is this record's _id.
            Cursor cur = activity.getContentResolver().query(
                    DataProvider.tagsToRecordsMapUri,
                    AppDatabase.tagMapColumns,
                    "RecordId = " + recordId,
                    null,
                    null);
            while (cur.moveToNext()) {
                int tagId = cur.getInt(cur.getColumnIndexOrThrow("TagId"));
                String tagName = cur.getString(cur.getColumnIndexOrThrow("TagName"));
                tagsMap.put(tagId, tagName);
            }
            cur.close();

            ChipGroup chipGroup = holderRec.tagGroup;
            chipGroup.removeAllViews();

            for (Map.Entry<Integer, String> tag : tagsMap.entrySet()) {
                Chip chip = (Chip) LayoutInflater.from(chipGroup.getContext())
                        .inflate(R.layout.fragment_records_record_card_fit_tag, chipGroup, false);

                chip.setText(tag.getValue());

                // Chips are made non-clickable and non-focusable, so they serve only as labels.
                chip.setClickable(false);
                chip.setFocusable(false);
                chip.setFocusableInTouchMode(false);

                chipGroup.addView(chip);
            }

            if (!tagsMap.isEmpty()) {
                chipGroup.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the group's space in the layout when a record
                // has no tags.
                chipGroup.setVisibility(View.INVISIBLE);
            }


            // Only a positive rating shows the text and the star; a rating of 4.5 becomes the text
            // "4.5 " before the star.
            final float rating = cursor.getFloat(cursor.getColumnIndexOrThrow("Rating"));
            if (rating > 0) {
                holderRec.totalText.setText(new BigDecimal(rating).toPlainString() + " ");
                holderRec.totalText.setVisibility(View.VISIBLE);
                holderRec.starIcon.setVisibility(View.VISIBLE);
            } else {
                holderRec.totalText.setText("");
                holderRec.totalText.setVisibility(View.GONE);
                holderRec.starIcon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);

        // Click and long-click listeners are attached once per holder here, not on each bind.
        RecordViewHolder holder = new RecordViewHolder(this, view);

        holder.itemLayout.setOnClickListener(
                new ClickActionListener(this, 5, holder)
        );

        holder.itemLayout.setOnLongClickListener(
                new CardLongClickListener(this, 1, holder)
        );

        return holder;
    }

    /**
     * Builds a select_icon event that carries the _id of the holder's current row;
     * RecordsActionCallback.onCurrencyCleared reads that id as the selected record.
     */
    public CurrencyClearedEvent buildIconRequest(RecordViewHolder holder) {
        Cursor cursor = getCursorAt(holder.getBindingAdapterPosition());
        int recordId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

        CurrencyClearedEvent event = new CurrencyClearedEvent();
        event.action = "select_icon";
        event.id = recordId;

        return event;
    }

    public RecordItem getRecord(RecordViewHolder holder) {
        // Only _id is filled in the returned RecordItem.
        Cursor cursor = getCursorAt(holder.getBindingAdapterPosition());
        RecordItem item = new RecordItem();
        item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        return item;
    }

    /**
     * Returns the shared cursor at the row, so callers must read it before anything else moves it.
     * NO_POSITION, which is -1, makes moveToPosition return false, so this throws.
     */
    public Cursor getCursorAt(int position) {
        if (!cursorValid) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get an item id");
        }
        return cursor;
    }

    public void swapCursor(Cursor cursor) {
        // Setting the same cursor again does no work and sends no notification.
        if (cursor == this.cursor) {
            return; // No change to old cursor
        }

        if (cursor != null) {
            this.cursor = cursor;
            cursorValid = true;
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");
            // A new cursor can differ in every row, so the whole list is refreshed.
            notifyDataSetChanged();
        } else {
            // The count is taken before clearing because getItemCount returns 0 once cursorValid
            // is false; with 50 rows, this reports positions 0 to 49 as removed.
            final int previousCount = getItemCount();
            this.cursor = null;
            idColumnIndex = -1;
            cursorValid = false;
            notifyItemRangeRemoved(0, previousCount);
        }
    }

    /**
     * Shared by the icon slots. It cancels any Picasso load on the view so that load cannot later
     * replace this drawable, then looks up the drawable by name in this package.
     */
    public void loadIconResource(ImageView target, String key) {
        Picasso.get().cancelRequest(target);
        Resources resources = activity.getResources();
        target.setImageResource(resources.getIdentifier(
                key,
                "drawable",
                activity.getPackageName())
        );
    }
}
