/*
 * Static helpers shared by the app's screens: period keys for date filters, theme lookup, number
 * formatting and parsing, JSON list handling through Gson, record counts from the content
 * provider, dialogs, banner ads and image caching. Several pieces of state are shared. The static
 * formats and preferences are built once at class load from ThisApp.instance. formatAmount changes
 * the shared numberFormat on each call, and loadThemeResources fills the theme fields that
 * applyThemeColors and getThemeDialogStyle then read. Images flow from cacheBitmap, which writes
 * bytes into the cache folder, to loadCachedImage, which hands that file to Picasso, while
 * deleteFile removes a file and drops Picasso's memory copy of it.
 */
package app.gallery;

import app.categories.list.CategoryItem;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import database.AppDatabase;

import app.records.PurchaseItem;

import app.ui.listeners.DialogClickListener;

import app.ui.support.ActionClickListener;
import handlers.NoInputTouchListener;

import com.google.gson.Gson;

import app.callbacks.CategoriesContext;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import gallery.ConfirmListener;

import ads.AdView;
import ads.AdSize;
import ads.AdRequest;
import ads.BaseAdView;

import sql.SelectionBuilder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
/* Picasso's own classes, used only by the lines in loadCachedImage that are not compiled
import imagecache.BitmapLruCache;
import imagecache.CacheEntry;
import imagecache.CacheManager;
import imagecache.FadeDrawable;
import imagecache.ImageLoadTask;
import imagecache.ImageRequest;
import imagecache.RequestCreator;
import imagecache.RequestKeys;
import imagecache.StatsRecorder;
*/

import adclient.AdsConfig;
import adsetup.AdsDefaults;

import prefs.PreferenceNames;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated itself.
 */
public abstract class AppUtils {

    /**
     * Pattern with at most two fraction digits and no grouping; in this class it only supplies the
     * decimal separator through getDecimalSeparator2, and its symbols follow the default format
     * locale at class load.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("##.##");
    /**
     * Built from the first locale of the app's resource configuration when the class loads, so
     * ThisApp.instance must already be set. It is shared: formatAmount changes its maximum
     * fraction digits on every call, and parseLocalNumber parses with whatever setting was left.
     */
    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance(
            androidx.core.os.ConfigurationCompat.getLocales(ThisApp.instance.getResources().getConfiguration()).get(0));
    /**
     * Long date style in the same configuration locale as numberFormat, fixed at class load.
     */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG,
            androidx.core.os.ConfigurationCompat.getLocales(ThisApp.instance.getResources().getConfiguration()).get(0));
    /**
     * Preference store captured once at class load; formatAmount reads the small-change switch
     * from it.
     */
    public static final SharedPreferences preferences = PreferenceNames.getPreferences(ThisApp.instance);

    /**
     * Twelve string resource ids, in the same order as the strings in monthNames, so index i in
     * one matches index i in the other.
     */
    public static final int[] monthNameResIds = {
            R.string.currentFavoriteIncome, R.string.currentBills, R.string.currentPassiveIncome,
            R.string.currentGifts, R.string.currentWallets, R.string.currentActiveIncome,
            R.string.currentEveryday, R.string.currentOther, R.string.currentAccounting,
            R.string.currentNonInvestment, R.string.currentInvestment, R.string.filterTransferShort
    };

    /**
     * The same twelve strings resolved once at class load in the locale of that moment; a later
     * locale change does not refresh them.
     */
    public static final String[] monthNames = {
            ThisApp.instance.getResources().getString(R.string.currentFavoriteIncome),
            ThisApp.instance.getResources().getString(R.string.currentBills),
            ThisApp.instance.getResources().getString(R.string.currentPassiveIncome),
            ThisApp.instance.getResources().getString(R.string.currentGifts),
            ThisApp.instance.getResources().getString(R.string.currentWallets),
            ThisApp.instance.getResources().getString(R.string.currentActiveIncome),
            ThisApp.instance.getResources().getString(R.string.currentEveryday),
            ThisApp.instance.getResources().getString(R.string.currentOther),
            ThisApp.instance.getResources().getString(R.string.currentAccounting),
            ThisApp.instance.getResources().getString(R.string.currentNonInvestment),
            ThisApp.instance.getResources().getString(R.string.currentInvestment),
            ThisApp.instance.getResources().getString(R.string.filterTransferShort)
    };

    /**
     * Theme state filled by loadThemeResources from the "app_theme" preference; all three stay 0
     * until it first runs with a known theme name.
     */
    public static int themeResId;
    public static int themeDialogStyle;
    public static int themeStyleRes;
    /**
     * Colors written by applyThemeColors; they keep the last computed values until it runs again.
     */
    public static int primaryColor;
    public static int accentColor;
    public static int themeAttrColor;

    /**
     * Turns a period name in params[0] into start and end keys written into params[1] and
     * params[2]. Each key is the year followed by the three-digit day of year, so params needs at
     * least three slots. Each case starts both calendars at the current moment in the default time
     * zone and moves them. The lenient Calendar normalises out-of-range days and months, so
     * "yesterday" on day 1 lands on the last day of the previous year. A name with no case leaves
     * both keys at today, and "customperiod" leaves params[1] and params[2] as given.
     */
    public static void computePeriodRange(String[] params) {
        Calendar cal1, cal2;
        Calendar cal0 = Calendar.getInstance(TimeZone.getDefault());
        String type = params[0];
        cal1 = Calendar.getInstance(TimeZone.getDefault());
        cal2 = Calendar.getInstance(TimeZone.getDefault());
        switch (type) {
            case "currentday":
                cal1.set(Calendar.DAY_OF_YEAR, cal0.get(Calendar.DAY_OF_YEAR));
                cal2.set(Calendar.DAY_OF_YEAR, cal0.get(Calendar.DAY_OF_YEAR));
                break;
            case "yesterday":
                cal1.set(Calendar.DAY_OF_YEAR, cal0.get(Calendar.DAY_OF_YEAR) - 1);
                cal2.set(Calendar.DAY_OF_YEAR, cal0.get(Calendar.DAY_OF_YEAR) - 1);
                break;
            case "currentweek":
                // The week start is computed on a copy truncated to midnight. Moving DAY_OF_WEEK
                // to the locale's first day can cross into the previous year, which is why the
                // year below is taken from cal0.
                cal0.set(Calendar.HOUR_OF_DAY, 0);
                cal0.clear(Calendar.MINUTE);
                cal0.clear(Calendar.SECOND);
                cal0.clear(Calendar.MILLISECOND);
                cal0.set(Calendar.DAY_OF_WEEK, cal0.getFirstDayOfWeek());
                int day = cal0.get(Calendar.DAY_OF_YEAR);
                cal1.set(Calendar.DAY_OF_YEAR, day);
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                // Six days after the start closes the week; past the year's last day the lenient
                // calendar carries into the next year.
                cal2.set(Calendar.DAY_OF_YEAR, day + 6);
                break;
            case "previousweek":
                // Day of year of the current week's start. Example: first day Sunday (1), today
                // Wednesday (4) and day of year 100 give 100 - 4 + 1 = 97, so the previous week
                // runs from day 90 to day 96.
                int dayOfYear = cal0.get(Calendar.DAY_OF_YEAR) - cal0.get(Calendar.DAY_OF_WEEK) +
                        cal0.getFirstDayOfWeek();
                cal1.set(Calendar.DAY_OF_YEAR, dayOfYear - 7);
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal2.set(Calendar.DAY_OF_YEAR, dayOfYear - 1);
                break;
            case "currentmonth":
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal1.set(Calendar.MONTH, cal0.get(Calendar.MONTH));
                cal1.set(Calendar.DAY_OF_MONTH, 1);
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal2.set(Calendar.MONTH, cal0.get(Calendar.MONTH));
                // The month length comes from cal1, which already sits on day 1 of the same month,
                // so for a 30-day month cal2 lands on day 30.
                cal2.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case "previousmonth":
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                // Month minus one is normalised by the calendar: in January it becomes December,
                // and the year rolls back with it.
                cal1.set(Calendar.MONTH, cal0.get(Calendar.MONTH) - 1);
                cal1.set(Calendar.DAY_OF_MONTH, 1);
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal2.set(Calendar.MONTH, cal0.get(Calendar.MONTH) - 1);
                cal2.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case "currentyear":
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                cal1.set(Calendar.DAY_OF_YEAR, 1);
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR));
                // getActualMaximum of DAY_OF_YEAR gives 365 or 366, so a leap year ends on day
                // 366.
                cal2.set(Calendar.DAY_OF_YEAR, cal1.getActualMaximum(Calendar.DAY_OF_YEAR));
                break;
            case "previousyear":
                cal1.set(Calendar.YEAR, cal0.get(Calendar.YEAR) - 1);
                cal1.set(Calendar.DAY_OF_YEAR, 1);
                cal2.set(Calendar.YEAR, cal0.get(Calendar.YEAR) - 1);
                cal2.set(Calendar.DAY_OF_YEAR, cal1.getActualMaximum(Calendar.DAY_OF_YEAR));
                break;
        }
        if (!type.equals("customperiod")) {
            // Example: day of year 7 gives the year digits followed by "007", so keys with
            // four-digit years all have the same length and string order matches date order.
            params[1] = cal1.get(Calendar.YEAR) + padToThreeDigits(cal1.get(Calendar.DAY_OF_YEAR));
            params[2] = cal2.get(Calendar.YEAR) + padToThreeDigits(cal2.get(Calendar.DAY_OF_YEAR));
        }
    }

    /**
     * Same key format as computePeriodRange for any calendar; day 45 of its year becomes the year
     * digits followed by "045".
     */
    public static String formatYearAndDay(Calendar cal) {
        return cal.get(Calendar.YEAR) + padNumber(cal.get(Calendar.DAY_OF_YEAR), 3);
    }

    /**
     * Builds and shows at once a dialog with a title, message and custom view; its single OK
     * button gets DialogClickListener with code 3.
     */
    public static void showMessageDialog(Context context, String title, String message, View customView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customView);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(3));
        builder.show();
    }

    /**
     * Reloads the saved theme, then starts from the default background attribute and the primary
     * and accent colors, and overrides them per theme. Dark replaces all three values, while pink
     * replaces only the background. Results go to the static color fields rather than a return
     * value. Resources.getColor(int) ignores the context's theme.
     */
    public static void applyThemeColors(Context context) {
        loadThemeResources();
        // Local copy of the field just set by loadThemeResources, used for the comparisons below.
        int themeResId = AppUtils.themeResId;
        themeAttrColor = resolveThemeAttribute(context, R.attr.themeBackgroundColor);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        context.getResources().getColor(R.color.colorAccent);
        if (themeResId == R.style.AppTheme_Dark) {
            primaryColor = context.getResources().getColor(R.color.colorPrimaryDark);
            accentColor = context.getResources().getColor(R.color.colorBright);
            themeAttrColor = context.getResources().getColor(R.color.colorThemeDark);
        } else if (themeResId == R.style.AppTheme_Pink) {
            themeAttrColor = context.getResources().getColor(R.color.colorPinkLight);
        }
    }

    /**
     * The message is shown as the dialog title with no body. Cancel gets DialogClickListener code
     * 4, and OK wraps actionCallback in PickerDismissAction with code 1, so the callback is
     * reached only through that wrapper.
     */
    public static void showConfirmDialog(AppCompatActivity activity, String message, ConfirmListener actionCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(message);
        builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(4));
        builder.setPositiveButton(android.R.string.ok, new PickerDismissAction(actionCallback, 1));
        builder.show();
    }

    /**
     * Writes the bytes to the named file in the app cache folder through a FileProvider content
     * uri and reports success. A FileNotFoundException, an IOException or a NullPointerException,
     * which covers openOutputStream returning null, yields false. getUriForFile runs before the
     * try, so its exceptions reach the caller.
     */
    public static boolean cacheBitmap(Context context, byte[] bitmapByteArray, String fileName) {
        Uri imageFileUri = FileProvider.getUriForFile(
                context, "com.dortezo.oleg.wallets.fileprovider", new File(context.getCacheDir() + "/" + fileName));
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(imageFileUri);
            outputStream.write(bitmapByteArray);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        } finally {
            // The stream is closed in finally for both the success and the failure returns; a
            // failed close is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("AppUtils", "cacheBitmap: ", e);
                }
            }
        }
    }


    /**
     * Shows up to three icons of a purchase item. In each slot a drawable name wins over the
     * stored image bytes. The name is looked up among the package's drawables with getIdentifier,
     * the bytes are decoded with BitmapFactory, and a slot with neither is hidden with GONE.
     */
    public static void showIconImages(PurchaseItem purchaseItem, ImageView iconImageView1,
                                      ImageView iconImageView2, ImageView iconImageView3) {
        // All three views are made visible first, so a view hidden by an earlier call shows again
        // when this item has an icon for it.
        iconImageView1.setVisibility(View.VISIBLE);
        iconImageView2.setVisibility(View.VISIBLE);
        iconImageView3.setVisibility(View.VISIBLE);
        if (purchaseItem.icon1 != null || purchaseItem.iconBlob1 != null) {
            if (purchaseItem.icon1 != null) {
                iconImageView1.setImageResource(iconImageView1.getContext().getResources().getIdentifier(
                        purchaseItem.icon1, "drawable", iconImageView1.getContext().getPackageName()));
            } else {
                iconImageView1.setImageBitmap(BitmapFactory.decodeByteArray(
                        purchaseItem.iconBlob1, 0, purchaseItem.iconBlob1.length));
            }
        } else {
            iconImageView1.setVisibility(View.GONE);
        }
        if (purchaseItem.icon2 != null || purchaseItem.iconBlob2 != null) {
            if (purchaseItem.icon2 != null) {
                iconImageView2.setImageResource(iconImageView2.getContext().getResources().getIdentifier(
                        purchaseItem.icon2, "drawable", iconImageView2.getContext().getPackageName()));
            } else {
                iconImageView2.setImageBitmap(BitmapFactory.decodeByteArray(
                        purchaseItem.iconBlob2, 0, purchaseItem.iconBlob2.length));
            }
        } else {
            iconImageView2.setVisibility(View.GONE);
        }
        if (purchaseItem.icon3 != null || purchaseItem.iconBlob3 != null) {
            if (purchaseItem.icon3 != null) {
                iconImageView3.setImageResource(iconImageView3.getContext().getResources().getIdentifier(
                        purchaseItem.icon3, "drawable", iconImageView3.getContext().getPackageName()));
            } else {
                iconImageView3.setImageBitmap(BitmapFactory.decodeByteArray(
                        purchaseItem.iconBlob3, 0, purchaseItem.iconBlob3.length));
            }
        } else {
            iconImageView3.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a JSON array into a raw ArrayList with Gson; with the raw list type, strings stay
     * strings, numbers become Double and objects become maps. A null or empty input is replaced by
     * the serialised empty list, so the result is an empty list rather than null.
     */
    public static ArrayList parseList(String jsonString) {

        if (jsonString == null || jsonString.equals("")) {
            ArrayList<String[]> emptyArrayList = new ArrayList<>();
            jsonString = toJson(emptyArrayList);
        }
        return (ArrayList) new Gson().fromJson(jsonString, ArrayList.class);
    }

    /**
     * Gson returns null for a null input string, so callers can get null back.
     */
    public static String[] parseStringArray(String jsonString) {
        return (String[]) new Gson().fromJson(jsonString, String[].class);
    }

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    /**
     * The field cannot take focus, so typing into it is blocked; touches go to
     * NoInputTouchListener with mode 1.
     */
    public static void disableTextInput(EditText editText) {
        editText.setFocusable(false);
        editText.setOnTouchListener(new NoInputTouchListener(editText, 1));
    }

    /**
     * Removes every entry whose first number equals idToRemove from a JSON column of the filters
     * table. The column holds a JSON array of strings, each of them a JSON array of integers.
     * Example: ["[5,2]","[12,1]"] with idToRemove 5 becomes ["[12,1]"], and the row is written
     * back by its _id.
     */
    public static void removeIdFromColumn(int idToRemove, Context context, String columnName) {

        String jsonString, stringToUpdate;
        ArrayList jsonList;
        jsonString = null;

        Cursor cursor = context.getContentResolver().query(DataProvider.filtersUri,
                AppDatabase.filterColumns, columnName + " LIKE " + "'%" + idToRemove + "%'", null, null);
        while (cursor.moveToNext()) {
            jsonString = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            jsonList = AppUtils.parseList(jsonString);
            // Iterator.remove is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator iterator = jsonList.iterator();
            while (iterator.hasNext()) {
                stringToUpdate = (String) iterator.next();
                // Each entry is parsed again as its own JSON array, and only element 0 is
                // compared.
                Integer[] array = (Integer[]) new Gson().fromJson(stringToUpdate, Integer[].class);
                if (array[0].intValue() == idToRemove) {
                    iterator.remove();
                }
            }
            jsonString = AppUtils.toJson(jsonList);
            ContentValues updatedValues = new ContentValues();
            updatedValues.put("_id", Integer.valueOf(id));
            updatedValues.put(columnName, jsonString);
            // Every matched row is rewritten, even one matched only through a longer id where
            // nothing was removed.
            context.getContentResolver().update(DataProvider.filtersUri,
                    updatedValues, SelectionBuilder.concat("_id = ", id), null);
        }
        cursor.close();
    }

    /**
     * Maps the "app_theme" preference, with "default_theme" as its default, to the theme, dialog
     * and color style ids. Any other stored value leaves the three fields as they were.
     * Preferences are read anew on each call rather than through the static preferences field.
     */
    public static void loadThemeResources() {
        String theme = PreferenceNames.getPreferences(ThisApp.instance).getString("app_theme", "default_theme");

        switch (theme) {
            case "default_theme":
                themeResId = R.style.AppTheme_Default;
                themeDialogStyle = R.style.AppDefault;
                themeStyleRes = R.style.DefaultColors;
                break;
            case "dark_theme":
                themeResId = R.style.AppTheme_Dark;
                themeDialogStyle = R.style.AppDark;
                themeStyleRes = R.style.DarkColors;
                break;
            case "pink_theme":
                themeResId = R.style.AppTheme_Pink;
                themeDialogStyle = R.style.AppPink;
                themeStyleRes = R.style.PinkColors;
                break;
        }
    }

    /**
     * Flattens the category tree into display order: each root, then each of its children followed
     * at once by that child's own children, three levels deep. Roots are kept when excludeType is
     * null or equals their direction, and children are not filtered. Finally the first item whose
     * id equals excludedChildId is dropped; only that item goes, and its children stay. Every
     * loadChildren call goes through the one CategoryItem built here.
     */
    public static LinkedList getCategoryTree(int excludedChildId, Context context, String excludeType) {

        LinkedList<CategoryItem> subCategoryList = new LinkedList<>();
        CategoryItem categoryItem = new CategoryItem(context);
        ArrayList<CategoryItem> rootCategoryList = categoryItem.loadChildren(0);

        for (int i = 0; i < rootCategoryList.size(); i++) {
            if (excludeType == null || rootCategoryList.get(i).direction.equals(excludeType)) {
                subCategoryList.add(rootCategoryList.get(i));
                // Example: a root R with children A and B, where A has children A1 and A2, yields
                // R, A, A1, A2, B.
                ArrayList<CategoryItem> sublevelList1 = categoryItem.loadChildren(rootCategoryList.get(i).id);
                for (int k = 0; k < sublevelList1.size(); k++) {
                    subCategoryList.add(sublevelList1.get(k));
                    ArrayList<CategoryItem> sublevelList2 = categoryItem.loadChildren(sublevelList1.get(k).id);
                    subCategoryList.addAll(sublevelList2);
                }
            }
        }

        // The break right after remove ends the scan, so no index shifted by the removal is ever
        // read.
        for (int i = 0; i < subCategoryList.size(); i++) {
            if (subCategoryList.get(i).id == excludedChildId) {
                subCategoryList.remove(i);
                break;
            }
        }
        return subCategoryList;
    }

    /**
     * Left-pads a day of year to three digits: 5 becomes "005" and 45 becomes "045"; values of
     * three or more digits come back unchanged.
     */
    public static String padToThreeDigits(int day) {
        String searchDate = Integer.toString(day);
        if (searchDate.length() != 3) {
            if (searchDate.length() == 2) {
                // After this step the string has three characters, so the one-digit check below no
                // longer matches.
                searchDate = "0".concat(searchDate);
            }
            if (searchDate.length() == 1) {
                searchDate = "00".concat(searchDate);
            }
        }
        return searchDate;
    }

    /**
     * Pads with zeros only when the number is one or two digits short of maxLength. With maxLength
     * 3, 7 becomes "007" and 45 becomes "045"; with maxLength 5, 7 stays "7" because neither check
     * matches.
     */
    public static String padNumber(int i, int maxLength) {
        String paddedNumber = Integer.toString(i);
        if (paddedNumber.length() < maxLength) {
            if (paddedNumber.length() == maxLength - 1) {
                paddedNumber = "0".concat(paddedNumber);
            }
            if (paddedNumber.length() == maxLength - 2) {
                paddedNumber = "00".concat(paddedNumber);
            }
        }
        return paddedNumber;
    }

    /**
     * The separator comes from decimalFormat's symbols, which follow the default format locale,
     * not the configuration locale held by numberFormat.
     */
    public static String getDecimalSeparator2() {
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        return Character.toString(symbols.getDecimalSeparator());
    }

    /**
     * Keeps only digits, minus signs and the decimal separator before parsing, so grouping marks,
     * spaces and currency symbols vanish. Example with '.' as separator in both locales:
     * "$1,234.50" becomes "1234.50" and parses to 1234.5. Input that cannot be parsed, including
     * an empty result, gives 0 instead of an exception.
     */
    public static double parseLocalNumber(String amount) {

        amount = amount.replaceAll("[^" + "-0123456789" + getDecimalSeparator2() + "]", "");
        double result;
        try {
            // NumberFormat.parse reads from the start and stops at the first character it cannot
            // use, so "12-3" parses as 12.
            result = numberFormat.parse(amount).doubleValue();
        } catch (ParseException e) {
            result = 0;
        }
        return result;
    }

    /**
     * Formats an amount in the configuration locale, truncating toward zero to maxFractionDigits,
     * or to whole units when "show_small_change" is off and forceDecimals is false. A non-whole
     * result is padded with zeros so its fraction shows exactly maxFractionDigits digits, while a
     * whole result shows none. Examples with two digits in a '.' locale: 12.5 gives "12.50",
     * 12.349 gives "12.34", 12.00 gives "12", and 1234.5 gives "1,234.50".
     */
    public static String formatAmount(final BigDecimal amount, int maxFractionDigits, boolean forceDecimals) {

        boolean showFractions = preferences.getBoolean("show_small_change", true);
        if (!showFractions && !forceDecimals) {
            maxFractionDigits = 0;
        }
        BigDecimal bigDecimal = amount.setScale(maxFractionDigits, RoundingMode.DOWN);
        // Zero is normalised to scale 0 on its own, so the whole-number check below sees a plain
        // 0.
        BigDecimal stripped = bigDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) :
                bigDecimal.stripTrailingZeros();
        String appendedDigits = "";
        // remainder(ONE) keeps the sign, so for -3.25 the fraction is -0.25.
        if (stripped.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal fraction = stripped.remainder(BigDecimal.ONE);
            fraction = fraction.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) :
                    fraction.stripTrailingZeros();
            // skip the leading "0." or "-0." of the fraction
            int value = fraction.compareTo(BigDecimal.ZERO) < 0 ? 3 : 2;
            // toPlainString never uses exponent notation, so cutting after "0." or "-0." leaves
            // just the fraction digits: -0.25 gives "25".
            String fractionDigits = fraction.toPlainString().substring(value);
            if (fractionDigits.length() < maxFractionDigits) {
                // For 12.5 with maxFractionDigits 2 the fraction digits are "5", one short, so one
                // "0" is appended after formatting.
                for (int i = 0; i < (maxFractionDigits - fractionDigits.length()); i++) {
                    appendedDigits = SelectionBuilder.concat(appendedDigits, "0");
                }
            }
        }
        NumberFormat numberFormat = AppUtils.numberFormat;
        // The value is already truncated, so this limit never rounds it further; the setting stays
        // on the shared formatter after the call.
        numberFormat.setMaximumFractionDigits(maxFractionDigits);
        // NumberFormat drops trailing fraction zeros, so appendedDigits restores them after the
        // formatted text.
        return numberFormat.format(stripped) + appendedDigits;
    }

    @NonNull
    public static String stripTrailingZeros(String decimalString) {

        if (!decimalString.contains(getDecimalSeparator2())) {
            return decimalString;
        } else {
            // The bound is the index two places past the separator; each removal shortens the
            // string by one, so i always points at its last character.
            for (int i = decimalString.length() - 1; i > decimalString.
                    indexOf(getDecimalSeparator2().toCharArray()[0]) + 2; i--) {
                if (decimalString.charAt(i) == '0') {
                    decimalString = decimalString.substring(0, i);
                } else {
                    break;
                }
            }
        }
        return decimalString;
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data word, which for a
     * color attribute is the color value. If the attribute is not found, data keeps its initial 0.
     */
    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Counts the rows the records provider returns for the where clause by fetching only the id
     * column and taking the cursor's row count.
     */
    public static int countRecords(String recordsWhere) {
        Cursor recordCursor = ThisApp.instance.getContentResolver().query(
                DataProvider.recordsUri, new String[]{"Records._id"},
                recordsWhere, null, null, null);
        int numberOfRecords = 0;
        try {
            numberOfRecords = recordCursor.getCount();
        } catch (NullPointerException exception) {
            Log.e("AppUtils", "getNumberOfRecordsFound: ", exception);
        } finally {
            recordCursor.close();
        }
        return numberOfRecords;
    }

    // The count for a where clause with ? placeholders (a saved filter's notes), given their values.
    public static int countRecords(String recordsWhere, String[] selectionArgs) {
        Cursor recordCursor = ThisApp.instance.getContentResolver().query(
                DataProvider.recordsUri, new String[]{"Records._id"}, recordsWhere, selectionArgs, null, null);
        int numberOfRecords = recordCursor.getCount();
        recordCursor.close();
        return numberOfRecords;
    }


    /**
     * Uses SQL COUNT on simpleRecordsUri instead of fetching rows, so the cursor holds one row
     * with RecordCount; the loop keeps its value, and 0 remains if no row arrives.
     */
    public static int getRecordCount(String where) {
        int count = 0;
        Cursor cursor = ThisApp.instance.getContentResolver().query(DataProvider.simpleRecordsUri,
                new String[]{"COUNT (_id) AS RecordCount"}, where, null, null, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("RecordCount"));
        }
        cursor.close();
        return count;
    }

    /**
     * Maps a stored frequency key to its localized name. Any unmatched key gives the one-time
     * name, and a null key throws NullPointerException in the string switch.
     */
    public static String getFrequencyName(String invoiceFrequency) {
        String frequencyName = ThisApp.instance.getResources().getString(R.string.currentOneTime);
        switch (invoiceFrequency) {
            case "daily":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentDaily);
                break;
            case "weekly":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentWeekly);
                break;
            case "fortnightly":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentFortnightly);
                break;
            case "monthly":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentMonthly);
                break;
            case "quarterly":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentQuarterly);
                break;
            case "semi_annually":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentSemiAnnually);
                break;
            case "annually":
                frequencyName = ThisApp.instance.getResources().getString(R.string.currentAnnually);
                break;
        }
        return frequencyName;
    }

    /**
     * Reloads the theme from preferences on each call and picks the matching dialog style: dark
     * and pink get their own, and every other theme gets the default dialog.
     */
    public static int getThemeDialogStyle() {
        loadThemeResources();
        if (themeResId == R.style.AppTheme_Dark) {
            return R.style.DarkDialog;
        } else {
            loadThemeResources();
            if (themeResId == R.style.AppTheme_Pink) {
                return R.style.PinkDialog;
            } else return R.style.DefaultDialog;
        }
    }

    /**
     * Returns today in the default locale and time zone as a two-digit day, an abbreviated month
     * name and a four-digit year joined by hyphens; a new SimpleDateFormat is made on each call.
     */
    public static String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns, as strings, every year from the earliest to the latest in the records, widened to
     * include the current year. MIN and MAX make the query return one row; with no records they
     * are NULL, read as 0, and both ends become the current year. Example: records only from two
     * years back to one year back give three entries, ending with the current year.
     */
    public static String[] getYearRange(Context context) {

        int yearRangeLeft = 0, yearRangeRight = 0;
        Cursor cursor = context.getContentResolver().query(
                DataProvider.simpleRecordsUri, new String[]{
                        "MIN (Year) AS MINIMUM_YEAR",
                        "MAX (Year) AS MAXIMUM_YEAR"},
                null, null, null);
        while (cursor.moveToNext()) {
            yearRangeLeft = cursor.getInt(cursor.getColumnIndexOrThrow("MINIMUM_YEAR"));
            yearRangeRight = cursor.getInt(cursor.getColumnIndexOrThrow("MAXIMUM_YEAR"));
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            if (yearRangeLeft == 0) {
                yearRangeLeft = calendar.get(Calendar.YEAR);
                yearRangeRight = calendar.get(Calendar.YEAR);
            }
            if (calendar.get(Calendar.YEAR) < yearRangeLeft) {
                yearRangeLeft = calendar.get(Calendar.YEAR);
            }
            if (calendar.get(Calendar.YEAR) > yearRangeRight) {
                yearRangeRight = calendar.get(Calendar.YEAR);
            }
        }
        cursor.close();
        // The size is the inclusive span, so equal ends give one entry.
        int numberOfYears = yearRangeRight - yearRangeLeft + 1;
        String[] yearsArray = new String[numberOfYears];
        for (int i = 0, k = yearRangeLeft; k <= yearRangeRight; i++, k++) {
            yearsArray[i] = Integer.toString(k);
        }
        return yearsArray;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With no focused view a
     * new detached View is used, so the call never dereferences null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows a bottom banner ad in adContainerView unless the "hide_ads" preference is on or there
     * is no connection; otherwise it hides the container and the extra view. When view is given
     * and the activity has navigationHelpTextView, that text gets an ActionClickListener with code
     * 4. The ad is sized from the screen width in dp and loaded with an AdRequest built from a
     * CategoriesContext of 16.
     */
    public static void showBannerAd(final AppCompatActivity activity, FrameLayout adContainerView, View view) {
        Context context = activity;
        if (!PreferenceNames.getPreferences(activity).getBoolean("hide_ads", false) && isNetworkConnected(activity)) {
            if (view != null) {
                if (activity.findViewById(R.id.navigationHelpTextView) != null) {
                    activity.findViewById(R.id.navigationHelpTextView).setOnClickListener(
                            new ActionClickListener(activity, 4));
                }
            }
            adContainerView.setVisibility(View.VISIBLE);
            final BaseAdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.home_activity_bottom_banner_ad_unit_id));
            adContainerView.addView(adView);
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Width in density-independent pixels: 1080 pixels at density 3.0 give 360.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            AdSize defaultSize = AdSize.DEFAULT;
            AdsConfig adsConfig = AdsDefaults.config;
            // The screen height in dp comes from the application context's resources when present,
            // else from the activity's; -1 means it could not be read and selects the fallback
            // size.
            Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : context)
                    .getResources();
            DisplayMetrics displayMetrics;
            int screenHeight;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeight = -1;
            }
            AdSize adSize;
            if (screenHeight == -1) {
                adSize = AdSize.FALLBACK;
            } else {
                // banner height scales with the width, at most 15% of the screen height and at least 50
                int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                // Example: a width of 360 dp falls in the last band, and 360 / 320 × 50 = 56.25
                // rounds to 56. On a 640 dp screen the cap is min(90, 96) = 90, so the height is
                // 56. A width of 700 dp gives 700 / 728 × 90 ≈ 86.5, rounded to 87.
                int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                        : adWidth > 632 ? 81
                        : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                        : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F),
                        maxHeight), 50);
                adSize = new AdSize(adWidth, adHeight);
            }
            // The size is marked adaptive in both branches, the fallback included.
            adSize.adaptive = true;
            adView.setAdSize(adSize);
            CategoriesContext categoryIds = new CategoriesContext(16);
            AdRequest adRequest = new AdRequest(categoryIds);
            adView.loadAd(adRequest);
        } else {
            adContainerView.setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the bytes to the given uri through the content resolver; IOExceptions are logged and
     * swallowed, so the caller gets no signal of failure.
     */
    public static void writeBytesToUri(Context context, Uri imageFileUri, byte[] bitmapByteArray) {
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(imageFileUri);
            outputStream.write(bitmapByteArray);
        } catch (IOException e) {
            Log.e("AppUtils", "writeBytesIntoFile: ", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("AppUtils", "writeBytesIntoFile: ", e);
                }
            }
        }
    }

    /**
     * Deletes the file at the path, ignoring whether the deletion succeeded, then makes Picasso
     * drop its memory-cached bitmap for that file. A later loadCachedImage of the same name
     * therefore reads the file from disk instead of showing the old image.
     */
    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        file.delete();
        Picasso cacheManager = Picasso.get();
        cacheManager.invalidate(file);
    }

    /** Copies the app's database to WalletsBackup.db in its files folder; true when it was written. */
    public static boolean createBackup(Activity activity) {
        try {
            // REPLACE_EXISTING makes each call overwrite the previous backup; java.nio.file needs
            // Android API level 26 or newer.
            java.nio.file.Files.copy(activity.getDatabasePath("Wallets.db").toPath(),
                    new File(activity.getFilesDir(), "WalletsBackup.db").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Log.e("AppUtils", "createBackup: ", e);
            return false;
        }
    }

    /**
     * Moves one element from sourcePosition to destinationPosition by swapping neighbours, so the
     * elements in between shift one place toward the gap. Example: moving [A, B, C, D] from 0 to 2
     * swaps to [B, A, C, D], then [B, C, A, D]. Equal positions change nothing. The list must be
     * mutable, and both positions must be in range for Collections.swap.
     */
    public static void moveListItem(final int sourcePosition,
                                    final int destinationPosition, final List list) {

        int min, max;
        if (sourcePosition < destinationPosition) {
            min = sourcePosition;
            max = destinationPosition;
            for (int i = min; i < max; i++)
                Collections.swap(list, i, i + 1);
        } else {
            min = destinationPosition;
            max = sourcePosition;
            for (int i = max; i > min; i--)
                Collections.swap(list, i, i - 1);
        }
    }

    /**
     * Shows an image stored as bytes through a file in the cache folder and Picasso. The file is
     * written only when it does not exist yet, so an existing file of that name is shown whatever
     * the bytes are; deleteFile clears both the file and Picasso's copy. If writing fails, the
     * bytes are decoded and shown directly without Picasso. With null bytes the view is left
     * unchanged.
     */
    public static void loadCachedImage(final Context context, final String imageFileName,
                                       final ImageView imageView, final byte[] fileBytes) {

        if (fileBytes != null) {
            String filePath = context.getCacheDir() + "/" + imageFileName;
            File imageFile = new File(filePath);
            if (!imageFile.exists())
                if (!cacheBitmap(context, fileBytes, imageFileName)) {
                    // This decode runs on the calling thread and bypasses Picasso's cache.
                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length);
                    imageView.setImageBitmap(imageBitmap);
                    return;
                }
            Picasso cacheManager = Picasso.get();
            // Uri.fromFile gives a file uri for the same file that cacheBitmap wrote through its
            // content uri, and deleteFile invalidates by this file, so loading and invalidation
            // refer to the same image.
            Uri imageFileUri = Uri.fromFile(imageFile);
            RequestCreator requestCreator = cacheManager.load(imageFileUri);
            System.nanoTime();

            // The main-thread check comes after the file write, so that write runs on the calling
            // thread; Picasso's into also requires the main thread.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                throw new IllegalStateException("Method call should happen from the main thread.");
            }
            if (imageView == null) {
                throw new IllegalArgumentException("Target must not be null.");
            }
            // A bitmap in the memory cache, keyed by the file's uri, is shown at once; otherwise
            // the view is cleared and the file is decoded in the background.
            requestCreator.into(imageView);
            /* RequestCreator.into does inside Picasso what these lines did with its internals.
            StringBuilder SHARED_BUILDER = RequestKeys.sharedBuilder;
            AlertDialogBuilder requestData = requestCreator.data;
            if ((Uri) requestData.params != null) {
                RequestCreator.pendingRequests.getAndIncrement();
                if (requestData.priority == 0) {
                    requestData.priority = 2;
                }
                int priority = requestData.priority;
                Uri uri = (Uri) requestData.params;
                final ImageRequest request = new ImageRequest(uri, priority);

                // the memory cache key is the uri followed by a line break
                StringBuilder keyBuilder = RequestKeys.sharedBuilder;
                if (uri != null) {
                    String uriString = uri.toString();
                    keyBuilder.ensureCapacity(uriString.length() + 50);
                    keyBuilder.append(uriString);
                } else {
                    keyBuilder.ensureCapacity(50);
                    keyBuilder.append(0);
                }
                keyBuilder.append('\n');
                String key = keyBuilder.toString();
                keyBuilder.setLength(0);

                CacheEntry cacheEntry = (CacheEntry) ((BitmapLruCache) cacheManager.dispatcher.memoryCache).get(key);
                Bitmap bitmap;
                if (cacheEntry != null) {
                    bitmap = cacheEntry.bitmap;
                } else {
                    bitmap = null;
                }

                StatsRecorder stats = cacheManager.stats;
                if (bitmap != null) {
                    stats.handler.sendEmptyMessage(0);
                } else {
                    stats.handler.sendEmptyMessage(1);
                }
                if (bitmap != null) {
                    cacheManager.cancelRequest(imageView);
                    int fadeDuration = FadeDrawable.FADE_DURATION;
                    Drawable placeholder = imageView.getDrawable();
                    if (placeholder instanceof Animatable) ((Animatable) placeholder).stop();
                    Context cacheContext = cacheManager.context;
                    Drawable transition = new FadeDrawable(cacheContext, bitmap, placeholder, 1);
                    imageView.setImageDrawable(transition);
                    return;
                }
                int fadeDuration = FadeDrawable.FADE_DURATION;
                imageView.setImageDrawable(null);
                if (imageView.getDrawable() instanceof Animatable) ((Animatable) imageView.getDrawable()).start();
                cacheManager.submit(new ImageLoadTask(cacheManager, imageView, request, key));
                return;
            }
            cacheManager.cancelRequest(imageView);
            int fadeDuration = FadeDrawable.FADE_DURATION;
            imageView.setImageDrawable(null);
            if (imageView.getDrawable() instanceof Animatable) ((Animatable) imageView.getDrawable()).start();
            */
        }
    }
}
