/*
 * Owns the app's SQLite database. It creates every table on first run, seeds one currency, one
 * base wallet and a localized category tree, and migrates older files step by step to the current
 * schema. Callers share one helper through getInstance, and other code passes the public column
 * arrays as projections when it queries these tables. The platform helper calls onConfigure, then
 * onCreate or onUpgrade, then onOpen, so foreign-key enforcement is off while tables are built or
 * rebuilt and on in normal use. On creation, the starting currency comes from the SIM, network or
 * locale country. Its numeric code becomes both the currency row id and the wallet's currency id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.core.os.ConfigurationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import helpers.CategoryNames;

import com.dortezo.oleg.wallets.ThisApp;
import com.dortezo.oleg.wallets.R;

import app.ui.currency.CurrencyDataReader;

import prefs.PreferenceNames;

import app.gallery.AppUtils;

import androidx.work.WorkManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Final class whose lifecycle hooks are also final, so any schema change belongs in onCreate,
 * onUpgrade and the table arrays here, all kept in step with each other.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * Projection for PurchaseItems; it is also joined into the comma list stored for that table in
     * tableDefinitions, so adding a name here changes both.
     */
    public static final String[] purchaseItemColumns = {"_id", "RecordID", "PurchaseItemAmount", "PurchaseItemAmountInWalletCurrency", "PurchaseItemAmountInDollars", "CategoryID", "PurchaseItemPosition"};
    /**
     * The first entry counts the rows whose ParentCategoryId equals this row's id, giving 0 for a
     * leaf. DISTINCT drops duplicate rows a join may produce. Every other name uses the alias
     * Categories1, so this projection only resolves in a query that names the Categories table
     * that way.
     */
    public static final String[] subordinateCategoryColumns = {"DISTINCT (SELECT COUNT(*) FROM Categories WHERE ParentCategoryId = Categories1._id) HasSubordinate", "Categories1._id", "Categories1.CategoryName", "Categories1.Direction", "Categories1.Level", "Categories1.ParentCategoryId", "Categories1.GrandParentCategoryID", "Categories1.Position", "Categories1.Icon", "Categories1.IconBlob"};
    /**
     * _id is qualified because a query using this list may join Currencies to another table that
     * also has an _id column, while the other names are unique across such a join.
     */
    public static final String[] currencyColumns = {"Currencies._id", "Symbol", "Code", "MinorUnits", "CurrRate", "Flag", "Position"};
    /**
     * Every wallet column plus the joined currency's symbol, code, rate and minor units, so it
     * needs Wallets joined to Currencies. Qualifying each name keeps the wallet _id apart from the
     * currency _id.
     */
    public static final String[] walletColumns = {"Wallets._id", "Wallets.WalletName", "Wallets.WalletCurrencyID", "Wallets.WalletAmount", "Wallets.WalletExcludeFromTotal", "Wallets.WalletIsBase", "Wallets.WalletIsObsolete", "Wallets.WalletIcon", "Wallets.WalletIconBlob", "Wallets.WalletMaxAmount", "Wallets.WalletNote", "Wallets.WalletPosition", "Currencies.Symbol", "Currencies.Code", "Currencies.CurrRate", "Currencies.MinorUnits"};
    /**
     * Same shape as walletColumns: every Payments column, followed by four columns of the currency
     * joined to the payment.
     */
    public static final String[] paymentColumns = {"Payments._id", "Payments.PaymentsName", "Payments.PaymentsDirection", "Payments.PaymentsCurrencyID", "Payments.PaymentsSinglePayment", "Payments.PaymentsAmount", "Payments.PaymentsIcon", "Payments.PaymentsIconBlob", "Payments.PaymentsTargetAmount", "Payments.PaymentsStartDate", "Payments.PaymentsEndDate", "Payments.PaymentsFrequency", "Payments.PaymentsSchedule", "Payments.PaymentsMasterRecord", "Payments.PaymentsNote", "Payments.PaymentsPosition", "Payments.PaymentsReminderIsOn", "Payments.PaymentsShowInCalendar", "Payments.PaymentsIsClosed", "Currencies.Symbol", "Currencies.Code", "Currencies.CurrRate", "Currencies.MinorUnits"};
    public static final String[] discountColumns = {"_id", "DiscountDirection", "DiscountName", "DiscountCurrencyID", "DiscountPercent", "DiscountTotalSpent", "DiscountTotalSaved", "DiscountTargetAmount", "DiscountStartDate", "DiscountEndDate", "DiscountNote", "DiscountIcon", "DiscountIconBlob", "DiscountPosition", "DiscountIsObsolete"};
    public static final String[] budgetColumns = {"_id", "BudgetName", "BudgetFilterId", "BudgetCurrencyId", "BudgetTargetAmount", "BudgetIcon", "BudgetIconBlob", "BudgetNote", "BudgetPosition"};
    public static final String[] shoppingListColumns = {"_id", "ShoppingListItemName", "ShoppingListItemSelected", "ShoppingListItemPosition"};
    public static final String[] tagColumns = {"_id", "TagName"};
    /**
     * TagName is qualified by its table, so this projection expects TagsToRecordsMap joined to
     * Tags; the map table has no _id column of its own.
     */
    public static final String[] tagMapColumns = {"TagId", "RecordId", "Tags.TagName"};
    /**
     * Order differs from the Filters CREATE statement (FilterTags and FilterRatings come before
     * FilterTimePeriod here), so cursor columns built from this list must be read by name or by
     * this order, not by table order.
     */
    public static final String[] filterColumns = {"_id", "FilterName", "FilterRecordType", "FilterAmountRanges", "FilterCurrencies", "FilterWallets", "FilterExpenseCategories", "FilterIncomeCategories", "FilterDiscounts", "FilterPayments", "FilterTags", "FilterRatings", "FilterTimePeriod", "FilterNotes", "FilterDefault", "FilterIcon", "FilterIconBlob", "FilterPosition"};
    /**
     * Shared helper set by getInstance. It is public and static, so code assigning it directly
     * would bypass the lock taken there.
     */
    public static AppDatabase instance;
    /**
     * Application context from the constructor, used for string resources, preferences, the
     * currency reader and WorkManager in onCreate and onUpgrade.
     */
    public final Context context;
    /**
     * Row projection for a record joined with its purchase items, up to three category levels,
     * currency, discount, payment, wallet and paired wallet. It only resolves in a query that uses
     * the aliases Categories1 to Categories3 and PairedWallets. The AS names keep same-named
     * columns of those aliases apart, e.g. the name of each level arrives as CategoryName1,
     * CategoryName2 and CategoryName3.
     */
    public static final String[] joinedRecordColumns = {"Records._id", "Records.RecordDirection", "Records.Amount", "Records.CurrencyID", "Records.WalletID", "Records.PairedWalletID", "Records.DiscountAmount", "Records.DiscountID", "Records.PaymentAmount", "Records.PaymentID", "Records.Notes", "Records.DayInYear", "Records.Year", "Records.Month", "Records.Day", "Records.Hours", "Records.Minutes", "Records.Seconds", "Records.Rating", "Records.IsMaster", "Records.IsReceipt", "PurchaseItems.PurchaseItemAmount", "PurchaseItems.PurchaseItemAmountInDollars", "PurchaseItems.PurchaseItemAmountInWalletCurrency", "PurchaseItems.RecordID", "PurchaseItems.CategoryID", "Categories3.CategoryName", "Categories3.Level", "Categories3.Direction", "Categories1.CategoryName AS CategoryName1", "Categories2.CategoryName AS CategoryName2", "Categories3.CategoryName AS CategoryName3", "Categories1.Icon AS Icon1", "Categories2.Icon AS Icon2", "Categories3.Icon AS Icon3", "Categories1.IconBlob AS IconBlob1", "Categories2.IconBlob AS IconBlob2", "Categories3.IconBlob AS IconBlob3", "Categories3.ParentCategoryId", "Categories3.GrandParentCategoryID", "Currencies.Symbol", "Currencies.Code", "Currencies.MinorUnits", "Currencies.CurrRate", "Discounts.DiscountName", "Payments.PaymentsName", "Wallets.WalletName", "Wallets.WalletIcon", "Wallets.WalletIconBlob", "Wallets.WalletCurrencyID", "Wallets.WalletIsBase", "PairedWallets.WalletName AS PairedWalletName", "PairedWallets.WalletIcon AS PairedWalletIcon", "PairedWallets.WalletIconBlob AS PairedWalletIconBlob"};
    // Each entry: table name, its CREATE statement and its comma-joined column list
    public static final String[][] tableDefinitions = {new String[]{"Currencies", "CREATE TABLE Currencies (`_id` INTEGER, `Symbol` TEXT, `Code` TEXT, `MinorUnits` INTEGER, `CurrRate` NUMERIC, `Flag` TEXT, `Position` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "Symbol", "Code", "MinorUnits", "CurrRate", "Flag", "Position"})}, new String[]{"Wallets", "CREATE TABLE Wallets (`_id` INTEGER, `WalletName` TEXT, `WalletAmount` NUMERIC, `WalletCurrencyID` INTEGER, `WalletIsBase` INTEGER, `WalletIsObsolete` INTEGER, `WalletMaxAmount` NUMERIC, `WalletExcludeFromTotal` INTEGER, `WalletNote` TEXT, `WalletIcon` TEXT, `WalletIconBlob` BLOB, `WalletPosition` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "WalletName", "WalletCurrencyID", "WalletAmount", "WalletExcludeFromTotal", "WalletIsBase", "WalletIsObsolete", "WalletIcon", "WalletIconBlob", "WalletMaxAmount", "WalletNote", "WalletPosition"})}, new String[]{"Categories", "CREATE TABLE Categories (`_id` INTEGER, `CategoryName` TEXT, `Direction` TEXT, `Level` INTEGER, `ParentCategoryId` INTEGER, `GrandParentCategoryID` INTEGER, `Position` INTEGER, `Icon` TEXT, `IconBlob` BLOB, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "CategoryName", "Level", "ParentCategoryId", "GrandParentCategoryID", "Direction", "Icon", "IconBlob", "Position"})}, new String[]{"Filters", "CREATE TABLE Filters (`_id` INTEGER, `FilterName` TEXT, `FilterRecordType` TEXT, `FilterAmountRanges` TEXT, `FilterCurrencies` TEXT, `FilterWallets` TEXT, `FilterExpenseCategories` TEXT, `FilterIncomeCategories` TEXT, `FilterDiscounts` TEXT, `FilterPayments` TEXT, `FilterTimePeriod` TEXT, `FilterNotes` TEXT, `FilterTags` TEXT, `FilterRatings` TEXT, `FilterDefault` INTEGER, `FilterIcon` TEXT, `FilterIconBlob` BLOB, `FilterPosition` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "FilterName", "FilterRecordType", "FilterAmountRanges", "FilterCurrencies", "FilterWallets", "FilterExpenseCategories", "FilterIncomeCategories", "FilterDiscounts", "FilterPayments", "FilterTags", "FilterRatings", "FilterTimePeriod", "FilterNotes", "FilterDefault", "FilterIcon", "FilterIconBlob", "FilterPosition"})}, new String[]{"Budgets", "CREATE TABLE Budgets (`_id` INTEGER, `BudgetName` TEXT, `BudgetFilterId` INTEGER, `BudgetCurrencyId` INTEGER, `BudgetTargetAmount` NUMERIC, `BudgetNote` TEXT, `BudgetIcon` TEXT, `BudgetIconBlob` BLOB, `BudgetPosition` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "BudgetName", "BudgetFilterId", "BudgetCurrencyId", "BudgetTargetAmount", "BudgetIcon", "BudgetIconBlob", "BudgetNote", "BudgetPosition"})}, new String[]{"Discounts", "CREATE TABLE Discounts (`_id` INTEGER, `DiscountDirection` TEXT, `DiscountName` TEXT, `DiscountCurrencyID` INTEGER, `DiscountPercent` NUMERIC, `DiscountTotalSpent` NUMERIC, `DiscountTotalSaved` NUMERIC, `DiscountTargetAmount` NUMERIC, `DiscountStartDate` INTEGER, `DiscountEndDate` INTEGER, `DiscountNote` TEXT, `DiscountIcon` TEXT, `DiscountIconBlob` BLOB, `DiscountPosition` INTEGER, `DiscountIsObsolete` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "DiscountDirection", "DiscountName", "DiscountCurrencyID", "DiscountPercent", "DiscountTotalSpent", "DiscountTotalSaved", "DiscountTargetAmount", "DiscountStartDate", "DiscountEndDate", "DiscountNote", "DiscountIcon", "DiscountIconBlob", "DiscountPosition", "DiscountIsObsolete"})}, new String[]{"Payments", "CREATE TABLE Payments (`_id` INTEGER, `PaymentsName` TEXT, `PaymentsDirection` TEXT, `PaymentsCurrencyID` INTEGER, `PaymentsSinglePayment` NUMERIC, `PaymentsAmount` NUMERIC, `PaymentsTargetAmount` NUMERIC, `PaymentsStartDate` INTEGER, `PaymentsEndDate` INTEGER, `PaymentsFrequency` TEXT, `PaymentsSchedule` TEXT, `PaymentsMasterRecord` INTEGER, `PaymentsNote` TEXT, `PaymentsIcon` TEXT, `PaymentsIconBlob` BLOB, `PaymentsReminderIsOn` INTEGER, `PaymentsShowInCalendar` INTEGER, `PaymentsPosition` INTEGER, `PaymentsIsClosed` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", new String[]{"_id", "PaymentsName", "PaymentsDirection", "PaymentsCurrencyID", "PaymentsSinglePayment", "PaymentsAmount", "PaymentsIcon", "PaymentsIconBlob", "PaymentsTargetAmount", "PaymentsStartDate", "PaymentsEndDate", "PaymentsFrequency", "PaymentsSchedule", "PaymentsMasterRecord", "PaymentsNote", "PaymentsPosition", "PaymentsReminderIsOn", "PaymentsShowInCalendar", "PaymentsIsClosed"})}, new String[]{"Records", "CREATE TABLE Records (`_id` INTEGER NOT NULL, `RecordDirection` TEXT, `Amount` NUMERIC, `CurrencyID` INTEGER, `WalletID` INTEGER, `PairedWalletID` INTEGER, `DiscountAmount` NUMERIC, `DiscountID` INTEGER, `PaymentAmount` NUMERIC, `PaymentID` INTEGER, `Notes` TEXT, `DayInYear` INTEGER, `Year` INTEGER, `Month` INTEGER, `Day` INTEGER, `Hours` INTEGER, `Minutes` INTEGER, `Seconds` INTEGER, `Rating` NUMERIC, `IsMaster` INTEGER, `IsReceipt` INTEGER, PRIMARY KEY(`_id`), FOREIGN KEY(`WalletID`) REFERENCES `Wallets`(`_id`))", TextUtils.join(",", new String[]{"_id", "RecordDirection", "Amount", "CurrencyID", "WalletID", "PairedWalletID", "PaymentAmount", "PaymentID", "DiscountAmount", "DiscountID", "Notes", "DayInYear", "Year", "Month", "Day", "Hours", "Minutes", "Seconds", "Rating", "IsMaster", "IsReceipt"})}, new String[]{"PurchaseItems", "CREATE TABLE PurchaseItems (`_id` INTEGER PRIMARY KEY, `PurchaseItemAmount` NUMERIC, `PurchaseItemAmountInWalletCurrency` NUMERIC, `PurchaseItemAmountInDollars` NUMERIC, `CategoryID` INTEGER, `RecordID` INTEGER, `PurchaseItemPosition` INTEGER,  CONSTRAINT purchase_items FOREIGN KEY (RecordID) REFERENCES Records (_id) ON DELETE CASCADE)", TextUtils.join(",", purchaseItemColumns)}, new String[]{"Tags", "CREATE TABLE Tags (`_id` INTEGER, `TagName` TEXT, PRIMARY KEY(`_id`) )", TextUtils.join(",", tagColumns)}, new String[]{"TagsToRecordsMap", "CREATE TABLE TagsToRecordsMap(`TagId` INTEGER, `RecordId` INTEGER,  CONSTRAINT  delete_tag FOREIGN KEY (TagId) REFERENCES Tags (_id) ON DELETE CASCADE, CONSTRAINT delete_record FOREIGN KEY (RecordId) REFERENCES Records (_id) ON DELETE CASCADE)", TextUtils.join(",", new String[]{"TagId", "RecordId"})}, new String[]{"ShoppingList", "CREATE TABLE ShoppingList (`_id` INTEGER, `ShoppingListItemName` TEXT, `ShoppingListItemSelected` INTEGER, `ShoppingListItemPosition` INTEGER, PRIMARY KEY(`_id`) )", TextUtils.join(",", shoppingListColumns)}};

    /**
     * Opens "Wallets.db" at schema version 15 with the default cursor factory. A stored version
     * lower than 15 makes the helper call onUpgrade with that number, so raising this version
     * needs a matching step at the end of the switch there.
     */
    public AppDatabase(Context applicationContext) {
        super(applicationContext, "Wallets.db", null, 15);
        this.context = applicationContext;
    }

    /**
     * Returns the one shared helper, creating it on the first call from the application context,
     * so it never holds on to an activity or service passed in. Both the method and the inner
     * block lock on AppDatabase.class, so two threads cannot build two instances.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        AppDatabase appDatabase;
        synchronized (AppDatabase.class) {
            if (instance == null) {
                AppDatabase newInstance = new AppDatabase(context.getApplicationContext());
                instance = newInstance;
                // Write-ahead logging is switched off on the new helper before any caller gets it,
                // so connections it opens use the rollback journal instead.
                newInstance.setWriteAheadLoggingEnabled(false);
            }
            // Every caller after the first receives this same object, whatever context it passes.
            appDatabase = instance;
        }
        return appDatabase;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Runs on every open, before onCreate or onUpgrade. With enforcement off, the migrations
        // can rename, copy and drop tables that carry foreign keys without cascades firing or
        // constraint errors.
        db.setForeignKeyConstraintsEnabled(false);
        // The superclass call follows the setting, so nothing in the base implementation runs with
        // enforcement in an unknown state.
        super.onConfigure(db);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String countryCode;
        // Records is created before Wallets, which it references; SQLite accepts this because a
        // parent table is only checked when rows are written, and enforcement is off here anyway.
        // These statements match the ones in tableDefinitions one for one, so a schema change has
        // to be made in both places.
        db.execSQL("CREATE TABLE Records (`_id` INTEGER NOT NULL, `RecordDirection` TEXT, `Amount` NUMERIC, `CurrencyID` INTEGER, `WalletID` INTEGER, `PairedWalletID` INTEGER, `DiscountAmount` NUMERIC, `DiscountID` INTEGER, `PaymentAmount` NUMERIC, `PaymentID` INTEGER, `Notes` TEXT, `DayInYear` INTEGER, `Year` INTEGER, `Month` INTEGER, `Day` INTEGER, `Hours` INTEGER, `Minutes` INTEGER, `Seconds` INTEGER, `Rating` NUMERIC, `IsMaster` INTEGER, `IsReceipt` INTEGER, PRIMARY KEY(`_id`), FOREIGN KEY(`WalletID`) REFERENCES `Wallets`(`_id`))");
        db.execSQL("CREATE TABLE Categories (`_id` INTEGER, `CategoryName` TEXT, `Direction` TEXT, `Level` INTEGER, `ParentCategoryId` INTEGER, `GrandParentCategoryID` INTEGER, `Position` INTEGER, `Icon` TEXT, `IconBlob` BLOB, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE Wallets (`_id` INTEGER, `WalletName` TEXT, `WalletAmount` NUMERIC, `WalletCurrencyID` INTEGER, `WalletIsBase` INTEGER, `WalletIsObsolete` INTEGER, `WalletMaxAmount` NUMERIC, `WalletExcludeFromTotal` INTEGER, `WalletNote` TEXT, `WalletIcon` TEXT, `WalletIconBlob` BLOB, `WalletPosition` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE Budgets (`_id` INTEGER, `BudgetName` TEXT, `BudgetFilterId` INTEGER, `BudgetCurrencyId` INTEGER, `BudgetTargetAmount` NUMERIC, `BudgetNote` TEXT, `BudgetIcon` TEXT, `BudgetIconBlob` BLOB, `BudgetPosition` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE Payments (`_id` INTEGER, `PaymentsName` TEXT, `PaymentsDirection` TEXT, `PaymentsCurrencyID` INTEGER, `PaymentsSinglePayment` NUMERIC, `PaymentsAmount` NUMERIC, `PaymentsTargetAmount` NUMERIC, `PaymentsStartDate` INTEGER, `PaymentsEndDate` INTEGER, `PaymentsFrequency` TEXT, `PaymentsSchedule` TEXT, `PaymentsMasterRecord` INTEGER, `PaymentsNote` TEXT, `PaymentsIcon` TEXT, `PaymentsIconBlob` BLOB, `PaymentsReminderIsOn` INTEGER, `PaymentsShowInCalendar` INTEGER, `PaymentsPosition` INTEGER, `PaymentsIsClosed` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE Discounts (`_id` INTEGER, `DiscountDirection` TEXT, `DiscountName` TEXT, `DiscountCurrencyID` INTEGER, `DiscountPercent` NUMERIC, `DiscountTotalSpent` NUMERIC, `DiscountTotalSaved` NUMERIC, `DiscountTargetAmount` NUMERIC, `DiscountStartDate` INTEGER, `DiscountEndDate` INTEGER, `DiscountNote` TEXT, `DiscountIcon` TEXT, `DiscountIconBlob` BLOB, `DiscountPosition` INTEGER, `DiscountIsObsolete` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE Tags (`_id` INTEGER, `TagName` TEXT, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE TagsToRecordsMap(`TagId` INTEGER, `RecordId` INTEGER,  CONSTRAINT  delete_tag FOREIGN KEY (TagId) REFERENCES Tags (_id) ON DELETE CASCADE, CONSTRAINT delete_record FOREIGN KEY (RecordId) REFERENCES Records (_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE Currencies (`_id` INTEGER, `Symbol` TEXT, `Code` TEXT, `MinorUnits` INTEGER, `CurrRate` NUMERIC, `Flag` TEXT, `Position` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE PurchaseItems (`_id` INTEGER PRIMARY KEY, `PurchaseItemAmount` NUMERIC, `PurchaseItemAmountInWalletCurrency` NUMERIC, `PurchaseItemAmountInDollars` NUMERIC, `CategoryID` INTEGER, `RecordID` INTEGER, `PurchaseItemPosition` INTEGER,  CONSTRAINT purchase_items FOREIGN KEY (RecordID) REFERENCES Records (_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE Filters (`_id` INTEGER, `FilterName` TEXT, `FilterRecordType` TEXT, `FilterAmountRanges` TEXT, `FilterCurrencies` TEXT, `FilterWallets` TEXT, `FilterExpenseCategories` TEXT, `FilterIncomeCategories` TEXT, `FilterDiscounts` TEXT, `FilterPayments` TEXT, `FilterTimePeriod` TEXT, `FilterNotes` TEXT, `FilterTags` TEXT, `FilterRatings` TEXT, `FilterDefault` INTEGER, `FilterIcon` TEXT, `FilterIconBlob` BLOB, `FilterPosition` INTEGER, PRIMARY KEY(`_id`) )");
        db.execSQL("CREATE TABLE ShoppingList (`_id` INTEGER, `ShoppingListItemName` TEXT, `ShoppingListItemSelected` INTEGER, `ShoppingListItemPosition` INTEGER, PRIMARY KEY(`_id`) )");
        DecimalFormat decimalFormat = AppUtils.decimalFormat;
        // Country from the SIM, then from the network (not on CDMA phones), else from the primary locale
        try {
            // "phone" is the telephony service name. Any exception in this block, including a null
            // service, falls to the catch and uses the locale country.
            TelephonyManager telephonyManager = (TelephonyManager) ThisApp.instance.getSystemService("phone");
            String simCountryIso = telephonyManager.getSimCountryIso();
            // Only a two-letter code is taken from the SIM. An empty, null or longer value moves
            // on to the network country.
            if (simCountryIso != null && simCountryIso.length() == 2) {
                countryCode = simCountryIso.toLowerCase(Locale.US);
            } else {
                // Phone type 2 skips the network country, as the comment above says. Otherwise a
                // two-letter network code wins, and anything else falls back to the first
                // configured locale's country, which may be an empty string.
                countryCode = (telephonyManager.getPhoneType() == 2 || (simCountryIso = telephonyManager.getNetworkCountryIso()) == null || simCountryIso.length() != 2) ? ConfigurationCompat.getLocales(ThisApp.instance.getResources().getConfiguration()).get(0).getCountry() : simCountryIso.toLowerCase(Locale.US);
            }
        } catch (Exception unused) {
            // The locale country is used as returned, upper case or empty; an empty one matches no
            // case below and ends in the default.
            countryCode = ConfigurationCompat.getLocales(ThisApp.instance.getResources().getConfiguration()).get(0).getCountry();
        }
        // SIM and network codes were lower-cased above, while the case labels are upper case, so
        // this makes all three sources comparable. Example: SIM "de" becomes "DE" and matches the
        // first group.
        String upperCase = countryCode.toUpperCase(Locale.US);
        Context context = this.context;
        // ISO 4217 numeric code of the country's currency, US dollar by default
        String currencyNumber;
        // Several country labels share one assignment because they use the same currency. Any code
        // not listed, including an empty string, takes the default.
        switch (upperCase) {
            case "AD":
            case "AT":
            case "AX":
            case "BE":
            case "BL":
            case "CY":
            case "DE":
            case "EA":
            case "EE":
            case "ES":
            case "FI":
            case "FR":
            case "GF":
            case "GP":
            case "GR":
            case "HR":
            case "IC":
            case "IE":
            case "IT":
            case "LT":
            case "LU":
            case "LV":
            case "MC":
            case "ME":
            case "MF":
            case "MQ":
            case "MT":
            case "NL":
            case "PM":
            case "PT":
            case "RE":
            case "SI":
            case "SK":
            case "SM":
            case "XK":
            case "YT":
                currencyNumber = "978";
                break;
            case "AE":
                currencyNumber = "784";
                break;
            case "AF":
                currencyNumber = "971";
                break;
            case "AG":
            case "AI":
            case "DM":
            case "GD":
            case "KN":
            case "LC":
            case "MS":
            case "VC":
                currencyNumber = "951";
                break;
            case "AL":
                currencyNumber = "008";
                break;
            case "AM":
                currencyNumber = "051";
                break;
            case "AO":
                currencyNumber = "973";
                break;
            case "AR":
                currencyNumber = "032";
                break;
            case "AU":
            case "CC":
            case "CX":
            case "KI":
            case "NF":
            case "NR":
            case "TV":
                currencyNumber = "036";
                break;
            case "AW":
                currencyNumber = "533";
                break;
            case "AZ":
                currencyNumber = "944";
                break;
            case "BA":
                currencyNumber = "977";
                break;
            case "BB":
                currencyNumber = "052";
                break;
            case "BD":
                currencyNumber = "050";
                break;
            case "BF":
            case "BJ":
            case "CI":
            case "GW":
            case "ML":
            case "NE":
            case "SN":
            case "TG":
                currencyNumber = "952";
                break;
            case "BG":
                currencyNumber = "975";
                break;
            case "BH":
                currencyNumber = "048";
                break;
            case "BI":
                currencyNumber = "108";
                break;
            case "BM":
                currencyNumber = "060";
                break;
            case "BN":
                currencyNumber = "096";
                break;
            case "BO":
                currencyNumber = "068";
                break;
            case "BR":
                currencyNumber = "986";
                break;
            case "BS":
                currencyNumber = "044";
                break;
            case "BT":
                currencyNumber = "064";
                break;
            case "BW":
                currencyNumber = "072";
                break;
            case "BY":
                currencyNumber = "933";
                break;
            case "BZ":
                currencyNumber = "084";
                break;
            case "CA":
                currencyNumber = "124";
                break;
            case "CD":
                currencyNumber = "976";
                break;
            case "CF":
            case "CG":
            case "CM":
            case "GA":
            case "GQ":
            case "TD":
                currencyNumber = "950";
                break;
            case "CH":
            case "LI":
                currencyNumber = "756";
                break;
            case "CK":
            case "NU":
            case "NZ":
            case "PN":
            case "TK":
                currencyNumber = "554";
                break;
            case "CL":
                currencyNumber = "152";
                break;
            case "CN":
                currencyNumber = "156";
                break;
            case "CO":
                currencyNumber = "170";
                break;
            case "CR":
                currencyNumber = "188";
                break;
            case "CU":
                currencyNumber = "192";
                break;
            case "CW":
            case "SX":
                currencyNumber = "532";
                break;
            case "CZ":
                currencyNumber = "203";
                break;
            case "DJ":
                currencyNumber = "262";
                break;
            case "DK":
            case "FO":
            case "GL":
                currencyNumber = "208";
                break;
            case "DO":
                currencyNumber = "214";
                break;
            case "DZ":
                currencyNumber = "012";
                break;
            case "EG":
                currencyNumber = "818";
                break;
            case "EH":
            case "MA":
                currencyNumber = "504";
                break;
            case "ER":
                currencyNumber = "232";
                break;
            case "ET":
                currencyNumber = "230";
                break;
            case "FJ":
                currencyNumber = "242";
                break;
            case "FK":
                currencyNumber = "238";
                break;
            case "GB":
            case "GG":
            case "IM":
            case "JE":
            case "SH":
                currencyNumber = "826";
                break;
            case "GE":
                currencyNumber = "981";
                break;
            case "GH":
                currencyNumber = "936";
                break;
            case "GI":
                currencyNumber = "292";
                break;
            case "GM":
                currencyNumber = "270";
                break;
            case "GN":
                currencyNumber = "324";
                break;
            case "GT":
                currencyNumber = "320";
                break;
            case "GY":
                currencyNumber = "328";
                break;
            case "HK":
                currencyNumber = "344";
                break;
            case "HN":
                currencyNumber = "340";
                break;
            case "HT":
                currencyNumber = "332";
                break;
            case "HU":
                currencyNumber = "348";
                break;
            case "ID":
                currencyNumber = "360";
                break;
            case "IL":
            case "PS":
                currencyNumber = "376";
                break;
            case "IN":
                currencyNumber = "356";
                break;
            case "IQ":
                currencyNumber = "368";
                break;
            case "IR":
                currencyNumber = "364";
                break;
            case "IS":
                currencyNumber = "352";
                break;
            case "JM":
                currencyNumber = "388";
                break;
            case "JO":
                currencyNumber = "400";
                break;
            case "JP":
                currencyNumber = "392";
                break;
            case "KE":
                currencyNumber = "404";
                break;
            case "KG":
                currencyNumber = "417";
                break;
            case "KH":
                currencyNumber = "116";
                break;
            case "KM":
                currencyNumber = "174";
                break;
            case "KP":
                currencyNumber = "408";
                break;
            case "KR":
                currencyNumber = "410";
                break;
            case "KW":
                currencyNumber = "414";
                break;
            case "KY":
                currencyNumber = "136";
                break;
            case "KZ":
                currencyNumber = "398";
                break;
            case "LA":
                currencyNumber = "418";
                break;
            case "LB":
                currencyNumber = "422";
                break;
            case "LK":
                currencyNumber = "144";
                break;
            case "LR":
                currencyNumber = "430";
                break;
            case "LS":
                currencyNumber = "426";
                break;
            case "LY":
                currencyNumber = "434";
                break;
            case "MD":
                currencyNumber = "498";
                break;
            case "MG":
                currencyNumber = "969";
                break;
            case "MK":
                currencyNumber = "807";
                break;
            case "MM":
                currencyNumber = "104";
                break;
            case "MN":
                currencyNumber = "496";
                break;
            case "MO":
                currencyNumber = "446";
                break;
            case "MR":
                currencyNumber = "478";
                break;
            case "MU":
                currencyNumber = "480";
                break;
            case "MW":
                currencyNumber = "454";
                break;
            case "MX":
                currencyNumber = "484";
                break;
            case "MY":
                currencyNumber = "458";
                break;
            case "MZ":
                currencyNumber = "943";
                break;
            case "NA":
                currencyNumber = "516";
                break;
            case "NC":
            case "PF":
            case "WF":
                currencyNumber = "953";
                break;
            case "NG":
                currencyNumber = "566";
                break;
            case "NI":
                currencyNumber = "558";
                break;
            case "NO":
            case "SJ":
                currencyNumber = "578";
                break;
            case "NP":
                currencyNumber = "524";
                break;
            case "OM":
                currencyNumber = "512";
                break;
            case "PA":
                currencyNumber = "590";
                break;
            case "PE":
                currencyNumber = "604";
                break;
            case "PG":
                currencyNumber = "598";
                break;
            case "PH":
                currencyNumber = "608";
                break;
            case "PK":
                currencyNumber = "586";
                break;
            case "PL":
                currencyNumber = "985";
                break;
            case "PY":
                currencyNumber = "600";
                break;
            case "QA":
                currencyNumber = "634";
                break;
            case "RO":
                currencyNumber = "946";
                break;
            case "RS":
                currencyNumber = "941";
                break;
            case "RU":
                currencyNumber = "643";
                break;
            case "RW":
                currencyNumber = "646";
                break;
            case "SA":
                currencyNumber = "682";
                break;
            case "SB":
                currencyNumber = "090";
                break;
            case "SC":
                currencyNumber = "690";
                break;
            case "SD":
                currencyNumber = "938";
                break;
            case "SE":
                currencyNumber = "752";
                break;
            case "SG":
                currencyNumber = "702";
                break;
            case "SL":
                currencyNumber = "694";
                break;
            case "SO":
                currencyNumber = "706";
                break;
            case "SR":
                currencyNumber = "968";
                break;
            case "SS":
                currencyNumber = "728";
                break;
            case "ST":
                currencyNumber = "678";
                break;
            case "SV":
                currencyNumber = "222";
                break;
            case "SY":
                currencyNumber = "760";
                break;
            case "SZ":
                currencyNumber = "748";
                break;
            case "TH":
                currencyNumber = "764";
                break;
            case "TN":
                currencyNumber = "788";
                break;
            case "TO":
                currencyNumber = "776";
                break;
            case "TR":
                currencyNumber = "949";
                break;
            case "TT":
                currencyNumber = "780";
                break;
            case "TW":
                currencyNumber = "901";
                break;
            case "TZ":
                currencyNumber = "834";
                break;
            case "UA":
                // Only the "UA" branch writes anything besides the code: it sets useRateFromWeb to
                // true. onCreate runs only when the database file does not exist yet, so this
                // preference is set once, on a fresh database.
                PreferenceNames.getPreferences(context).edit().putBoolean("useRateFromWeb", true).apply();
                currencyNumber = "980";
                break;
            case "UG":
                currencyNumber = "800";
                break;
            case "UY":
                currencyNumber = "858";
                break;
            case "UZ":
                currencyNumber = "860";
                break;
            case "VE":
                currencyNumber = "937";
                break;
            case "VN":
                currencyNumber = "704";
                break;
            case "VU":
                currencyNumber = "548";
                break;
            case "WS":
                currencyNumber = "882";
                break;
            case "YE":
                currencyNumber = "886";
                break;
            case "ZA":
                currencyNumber = "710";
                break;
            case "ZM":
                currencyNumber = "967";
                break;
            case "ZW":
                currencyNumber = "932";
                break;
            default:
                // This default code is the one currency that gets rate 1 further down.
                currencyNumber = "840";
                break;
        }
        // loadCurrencyTable fills message with one map per currency. Every entry must carry the
        // keys CURR_NUM, CURR_SYMBOL, CODE, DRAWABLE and MINOR_UNITS, or the reads below fail.
        CurrencyDataReader currencyDataReader = new CurrencyDataReader(context);
        currencyDataReader.loadCurrencyTable();
        Map map = null;
        int i = 0;
        // Linear search comparing CURR_NUM as a string, leading zeros included, so "008" must be
        // stored as "008" in the table. The assignment sits inside the condition, so a match
        // leaves map on that entry. If nothing matches, map keeps the last entry read.
        while (i <= ((ArrayList) currencyDataReader.message).size() - 1 && !(map = (Map) ((ArrayList) currencyDataReader.message).get(i)).get("CURR_NUM").equals(currencyNumber)) {
            i++;
        }
        // All four values go through toString, so each key must be present with a non-null value
        // in the chosen entry.
        String symbol = map.get("CURR_SYMBOL").toString();
        String code = map.get("CODE").toString();
        String flag = map.get("DRAWABLE").toString();
        String minorUnits = map.get("MINOR_UNITS").toString();
        // The default currency gets rate 1 and any other gets 0. Example: "UA" selects "980", so
        // this first currency row is stored with CurrRate 0.
        int currRate = !currencyNumber.equals("840") ? 0 : 1;
        ContentValues currencyValues = new ContentValues();
        // Parsing drops leading zeros, so "008" becomes row id 8. The wallet below parses the same
        // string, which keeps WalletCurrencyID equal to this id.
        currencyValues.put("_id", Integer.valueOf(Integer.parseInt(currencyNumber)));
        currencyValues.put("Symbol", symbol);
        currencyValues.put("Code", code);
        currencyValues.put("MinorUnits", Integer.valueOf(Integer.parseInt(minorUnits)));
        currencyValues.put("CurrRate", Integer.valueOf(currRate));
        // As the only currency row, it takes position 0.
        currencyValues.put("Position", Integer.valueOf(0));
        currencyValues.put("Flag", flag);
        db.insert("Currencies", null, currencyValues);
        ContentValues walletValues = new ContentValues();
        // Fixed id 1 with WalletIsBase 1 makes this the single base wallet of a new database. It
        // starts with a zero amount, a zero max amount and is counted in totals.
        walletValues.put("_id", 1);
        // The wallet name comes from the string resources in the current language, so it is fixed
        // at creation and does not follow later language changes.
        walletValues.put("WalletName", context.getResources().getString(R.string.wallet_default_name));
        walletValues.put("WalletAmount", 0);
        walletValues.put("WalletCurrencyID", Integer.valueOf(Integer.parseInt(currencyNumber)));
        walletValues.put("WalletIsBase", 1);
        walletValues.put("WalletIsObsolete", 0);
        walletValues.put("WalletMaxAmount", 0);
        walletValues.put("WalletExcludeFromTotal", 0);
        // The icon is stored by name as text; WalletIconBlob stays null.
        walletValues.put("WalletIcon", "cat_money_old_wallet");
        walletValues.put("WalletPosition", 0);
        db.insert("Wallets", null, walletValues);
        // Localized names of the default categories, keyed by category id
        HashMap hashMap = new HashMap();
        // Each nested putName receives the map, one name resource and two ids. Read from the
        // inside out, the ids run 1, 3, 4 up to 35, the same ids the INSERT below creates, and the
        // outermost call's result becomes the key for the first-aid name. Adding a default
        // category means extending this chain and the INSERT together.
        hashMap.put(CategoryNames.putName(context, R.string.default_category_household_appliances, hashMap, CategoryNames.putName(context, R.string.default_category_cleaning, hashMap, CategoryNames.putName(context, R.string.default_category_rent, hashMap, CategoryNames.putName(context, R.string.default_category_housing, hashMap, CategoryNames.putName(context, R.string.default_category_suburban_train, hashMap, CategoryNames.putName(context, R.string.default_category_flights, hashMap, CategoryNames.putName(context, R.string.default_category_other_income, hashMap, CategoryNames.putName(context, R.string.default_category_salary, hashMap, CategoryNames.putName(context, R.string.default_category_train, hashMap, CategoryNames.putName(context, R.string.default_category_tram, hashMap, CategoryNames.putName(context, R.string.default_category_fuel, hashMap, CategoryNames.putName(context, R.string.default_category_amusement_park, hashMap, CategoryNames.putName(context, R.string.default_category_concerts, hashMap, CategoryNames.putName(context, R.string.default_category_cinema, hashMap, CategoryNames.putName(context, R.string.default_category_charity, hashMap, CategoryNames.putName(context, R.string.default_category_cafes, hashMap, CategoryNames.putName(context, R.string.default_category_health, hashMap, CategoryNames.putName(context, R.string.default_category_travel, hashMap, CategoryNames.putName(context, R.string.default_category_transport, hashMap, CategoryNames.putName(context, R.string.default_category_gifts, hashMap, CategoryNames.putName(context, R.string.default_category_hygiene, hashMap, CategoryNames.putName(context, R.string.default_category_entertainment, hashMap, CategoryNames.putName(context, R.string.default_category_music_and_films, hashMap, CategoryNames.putName(context, R.string.default_category_computers, hashMap, CategoryNames.putName(context, R.string.default_category_electronics, hashMap, CategoryNames.putName(context, R.string.default_category_clothes, hashMap, CategoryNames.putName(context, R.string.default_category_food, hashMap, 1, 3), 4), 5), 6), 8), 9), 10), 11), 12), 13), 14), 15), 16), 17), 18), 19), 20), 21), 22), 23), 25), 26), 27), 29), 30), 32), 35), context.getResources().getString(R.string.default_category_first_aid));
        // Rows go in with null names, and the loop below fills them from the map. Level 1 rows
        // have parent 0. Level 2 rows name their parent, and level 3 rows name both parent and
        // grandparent: id 25 has parent 21 and grandparent 11, and 21 is itself a child of 11.
        // Only ids 22 and 23 carry Direction '+'. Position sets the display order across all rows.
        db.execSQL("INSERT INTO `Categories` (_id,CategoryName,Level,ParentCategoryId,GrandParentCategoryID,Direction,Icon,Position) VALUES  (1,null,1,0,0,'-','cat_food_cart',8),\n (3,null,1,0,0,'-','cat_purchases_jacket',9),\n (4,null,1,0,0,'-','cat_purchases_plugger',10),\n (5,null,2,4,0,'-','cat_purchases_laptop',12),\n (6,null,2,4,0,'-','cat_fun_cd_disc',11),\n (8,null,1,0,0,'-','cat_fun_cinema_glasses',13),\n (9,null,1,0,0,'-','cat_purchases_toothpaste',17),\n (10,null,1,0,0,'-','cat_fun_gift',18),\n (11,null,1,0,0,'-','cat_transport_car',21),\n (12,null,1,0,0,'-','cat_travel_camel',27),\n (13,null,1,0,0,'-','cat_health_pill',28),\n (14,null,1,0,0,'-','cat_food_fork_knife',29),\n (15,null,2,10,0,'-','cat_money_falling_coins',19),\n (16,null,2,8,0,'-','cat_fun_popcorn',16),\n (17,null,2,8,0,'-','cat_fun_score',15),\n (18,null,2,8,0,'-','cat_fun_ferris_wheel',14),\n (19,null,2,11,0,'-','cat_transport_gas_station',26),\n (20,null,2,11,0,'-','cat_transport_tram',25),\n (21,null,2,11,0,'-','cat_transport_train_old',22),\n (22,null,1,0,0,'+','cat_money_atm_dollars',0),\n (23,null,1,0,0,'+','cat_money_dollars',1),\n (25,null,3,21,11,'-','cat_travel_flight',24),\n (26,null,3,21,11,'-','cat_transport_electrotrain',23),\n (27,null,1,0,0,'-','cat_dwelling_key',0),\n (29,null,2,27,0,'-','cat_dwelling_rent',2),\n (30,null,2,27,0,'-','cat_dwelling_clean_house',3),\n (32,null,2,27,0,'-','cat_purchases_vacuum_cleaner',7),\n (35,null,2,10,0,'-','cat_health_strip',20);");
        // One UPDATE per map key. A key with no matching row updates nothing, and a row with no
        // key keeps a null name.
        Iterator it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            ContentValues nameValues = new ContentValues();
            nameValues.put("CategoryName", (String) hashMap.get(num));
            // The key is an Integer, so the text concatenated into the WHERE clause is only
            // digits.
            db.update("Categories", nameValues, "_id = " + num, null);
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turned on only after creation or migration has finished. From then on, the ON DELETE
        // CASCADE rules on PurchaseItems and TagsToRecordsMap apply: deleting a record removes its
        // items and tag links, and deleting a tag removes its links.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Application context, used by the currency reader in the version 8 step and by
        // preferences and WorkManager in the last step.
        Context context = this.context;
        // Each step falls through so that all later migrations are applied as well
        switch (oldVersion) {
            // Entry point is the stored version. Example: a file at version 12 runs the steps
            // under 12, 13 and 14, then stops at the break. A file already at 15 never gets here,
            // because the helper only calls onUpgrade when the stored version is lower. The steps
            // before 12 have no try/catch, so an SQLiteException there leaves onUpgrade; the
            // helper then keeps the old version, and the upgrade runs again on the next open.
            case 1:
                db.execSQL("ALTER TABLE Wallets ADD COLUMN WalletIconBlob BLOB");
                db.execSQL("ALTER TABLE Filters ADD COLUMN FilterIconBlob BLOB");
            case 2:
                // The Settings table is dropped outright, without copying anything from it.
                db.execSQL("DROP TABLE Settings;");
            case 3:
                db.execSQL("ALTER TABLE Wallets ADD COLUMN WalletExcludeFromTotal INTEGER");
                // Existing filters get an empty JSON-style list for tags and notes, so code
                // reading these columns finds a list and not null.
                db.execSQL("UPDATE Filters SET FilterTags = '[]', FilterNotes = '[]'");
            case 4:
                // Dashboards is referenced only by migrations in this class. The version 10 step
                // drops it again.
                db.execSQL("INSERT INTO `Dashboards` VALUES (7,NULL,7,'true'), (8,NULL,8,'true');");
                db.execSQL("UPDATE Categories SET ParentCategoryId = 0 WHERE ParentCategoryId IS NULL");
                // Sets rate 1 on currency id 840, which matches the rate onCreate gives the
                // default currency.
                db.execSQL("UPDATE Currencies SET CurrRate = 1 WHERE _id = 840");
            case 5:
                // Only records whose direction is '~' keep a paired wallet, and the next line
                // clears the category on exactly those records.
                db.execSQL("UPDATE Records SET PairedWalletID = NULL WHERE RecordDirection IS NOT '~';");
                db.execSQL("UPDATE Records SET CategoryID = NULL WHERE RecordDirection = '~';");
                // Stored 'true' strings become 1 and everything else, including null, becomes 0,
                // so these flags can be compared as integers afterwards.
                db.execSQL("UPDATE Categories SET SubordinateItems = CASE WHEN SubordinateItems = 'true' THEN 1 ELSE 0 END;");
                db.execSQL("UPDATE Wallets SET WalletIsBase = CASE WHEN WalletIsBase = 'true' THEN 1 ELSE 0 END;");
                db.execSQL("UPDATE Wallets SET WalletIsObsolete = CASE WHEN WalletIsObsolete = 'true' THEN 1 ELSE 0 END;");
                db.execSQL("UPDATE Wallets SET WalletExcludeFromTotal = CASE WHEN WalletExcludeFromTotal = 'true' THEN 1 ELSE 0 END;");
            case 6:
                db.execSQL("ALTER TABLE Records ADD COLUMN Seconds INTEGER");
            case 7:
                // Creates the map with the cascade constraints already in place. The version 11
                // step still rebuilds it, which also covers files that come from before this step.
                db.execSQL("CREATE TABLE TagsToRecordsMap(`TagId` INTEGER, `RecordId` INTEGER,  CONSTRAINT  delete_tag FOREIGN KEY (TagId) REFERENCES Tags (_id) ON DELETE CASCADE, CONSTRAINT delete_record FOREIGN KEY (RecordId) REFERENCES Records (_id) ON DELETE CASCADE)");
            case 8:
                db.execSQL("UPDATE Records SET AmountInDollars = 0 WHERE (AmountInDollars * AmountInDollars = AmountInDollars) AND (AmountInDollars != 0 AND AmountInDollars != 1)");
                db.execSQL("ALTER TABLE Wallets ADD COLUMN WalletNote TEXT");
                db.execSQL("ALTER TABLE Currencies ADD COLUMN MinorUnits INTEGER");
                // Uses the bundled currency table to fill the new MinorUnits column on existing
                // rows. Rows whose Code matches no entry keep MinorUnits null.
                CurrencyDataReader currencyDataReader = new CurrencyDataReader(context);
                currencyDataReader.loadCurrencyTable();
                Iterator<Map> it = ((ArrayList<Map>) currencyDataReader.message).iterator();
                while (it.hasNext()) {
                    Map next = it.next();
                    // The values are concatenated into the SQL text, so each CODE and MINOR_UNITS
                    // value from the bundled table must be plain text without quotes.
                    db.execSQL("UPDATE Currencies SET MinorUnits = " + next.get("MINOR_UNITS") + " WHERE Code = '" + next.get("CODE") + "'");
                }
            case 9:
                db.execSQL("ALTER TABLE Wallets ADD COLUMN WalletPosition INTEGER");
                // Creates the shopping list table for files from before version 10; onCreate
                // builds the same table for new files.
                db.execSQL("CREATE TABLE ShoppingList (`_id` INTEGER, `ShoppingListItemName` TEXT, `ShoppingListItemSelected` INTEGER, `ShoppingListItemPosition` INTEGER, PRIMARY KEY(`_id`) )");
            case 10:
                // Removing Dashboards here undoes the table the version 4 step wrote into.
                db.execSQL("DROP TABLE Dashboards;");
                db.execSQL("ALTER TABLE Filters ADD COLUMN FilterPayments TEXT");
                db.execSQL("ALTER TABLE Filters ADD COLUMN FilterRatings TEXT");
                db.execSQL("ALTER TABLE Filters ADD COLUMN FilterPosition INTEGER");
                // New filter columns get the same empty list as tags and notes did in the version
                // 3 step.
                db.execSQL("UPDATE Filters SET FilterPayments = '[]'");
                db.execSQL("UPDATE Filters SET FilterRatings = '[]'");
                db.execSQL("CREATE TABLE Payments (`_id` INTEGER, `PaymentsName` TEXT, `PaymentsDirection` TEXT, `PaymentsCurrencyID` INTEGER, `PaymentsSinglePayment` NUMERIC, `PaymentsAmount` NUMERIC, `PaymentsTargetAmount` NUMERIC, `PaymentsStartDate` INTEGER, `PaymentsEndDate` INTEGER, `PaymentsFrequency` TEXT, `PaymentsSchedule` TEXT, `PaymentsMasterRecord` INTEGER, `PaymentsNote` TEXT, `PaymentsIcon` TEXT, `PaymentsIconBlob` BLOB, `PaymentsReminderIsOn` INTEGER, `PaymentsShowInCalendar` INTEGER, `PaymentsPosition` INTEGER, `PaymentsIsClosed` INTEGER, PRIMARY KEY(`_id`) )");
                // The new Records columns join the table through ALTER, and the version 11 rebuild
                // keeps them by naming them in its column list.
                db.execSQL("ALTER TABLE Records ADD COLUMN PaymentID INTEGER");
                db.execSQL("ALTER TABLE Records ADD COLUMN PaymentAmount NUMERIC");
                db.execSQL("ALTER TABLE Records ADD COLUMN Rating NUMERIC");
                db.execSQL("ALTER TABLE Records ADD COLUMN IsMaster INTEGER");
            case 11:
                // SQLite cannot add constraints to an existing table, so the map is rebuilt:
                // rename, create with the cascade rules, copy, drop. Foreign keys are off during
                // upgrades, so dropping the old table does not touch the copied links.
                db.execSQL("ALTER TABLE TagsToRecordsMap RENAME TO TagsToRecordsMapOld");
                db.execSQL("CREATE TABLE TagsToRecordsMap(`TagId` INTEGER, `RecordId` INTEGER,  CONSTRAINT  delete_tag FOREIGN KEY (TagId) REFERENCES Tags (_id) ON DELETE CASCADE, CONSTRAINT delete_record FOREIGN KEY (RecordId) REFERENCES Records (_id) ON DELETE CASCADE)");
                db.execSQL("INSERT INTO TagsToRecordsMap (TagId, RecordId) SELECT TagId, RecordId FROM TagsToRecordsMapOld");
                db.execSQL("DROP TABLE TagsToRecordsMapOld");
                db.execSQL("CREATE TABLE PurchaseItems (`_id` INTEGER PRIMARY KEY, `PurchaseItemAmount` NUMERIC, `PurchaseItemAmountInWalletCurrency` NUMERIC, `PurchaseItemAmountInDollars` NUMERIC, `CategoryID` INTEGER, `RecordID` INTEGER, `PurchaseItemPosition` INTEGER,  CONSTRAINT purchase_items FOREIGN KEY (RecordID) REFERENCES Records (_id) ON DELETE CASCADE)");
                // Every existing record becomes one purchase item with its amount, converted
                // amounts and category, and with RecordID pointing back to it. This must run
                // before Records is rebuilt, because the rebuilt table no longer has those source
                // columns.
                db.execSQL("INSERT INTO PurchaseItems (PurchaseItemAmount, PurchaseItemAmountInWalletCurrency, PurchaseItemAmountInDollars, CategoryID, RecordID) SELECT Amount, AmountInWalletCurrency, AmountInDollars, CategoryID, _id FROM Records;");
                // Only these columns carry over in the rebuild. AmountInDollars,
                // AmountInWalletCurrency and CategoryID stay in RecordsOld and go away with it,
                // while DiscountAmount, DiscountID and IsReceipt start out null.
                String[] recordColumns = {"_id", "RecordDirection", "Amount", "PaymentAmount", "CurrencyID", "PaymentID", "WalletID", "PairedWalletID", "Notes", "DayInYear", "Year", "Month", "Day", "Hours", "Minutes", "Seconds", "Rating", "IsMaster"};
                // The same rename, create, copy and drop sequence as the tag map, here used to
                // drop the old columns and add the new ones.
                db.execSQL("ALTER TABLE Records RENAME TO RecordsOld");
                db.execSQL("CREATE TABLE Records (`_id` INTEGER NOT NULL, `RecordDirection` TEXT, `Amount` NUMERIC, `CurrencyID` INTEGER, `WalletID` INTEGER, `PairedWalletID` INTEGER, `DiscountAmount` NUMERIC, `DiscountID` INTEGER, `PaymentAmount` NUMERIC, `PaymentID` INTEGER, `Notes` TEXT, `DayInYear` INTEGER, `Year` INTEGER, `Month` INTEGER, `Day` INTEGER, `Hours` INTEGER, `Minutes` INTEGER, `Seconds` INTEGER, `Rating` NUMERIC, `IsMaster` INTEGER, `IsReceipt` INTEGER, PRIMARY KEY(`_id`), FOREIGN KEY(`WalletID`) REFERENCES `Wallets`(`_id`))");
                db.execSQL("INSERT INTO Records (" + TextUtils.join(",", recordColumns) + ") SELECT " + TextUtils.join(",", recordColumns) + " FROM RecordsOld");
                db.execSQL("DROP TABLE RecordsOld");
                // Gives the new IsReceipt column 0 on every copied record instead of null.
                db.execSQL("UPDATE Records SET IsReceipt = 0");
            case 12:
                try {
                    // The try lets the upgrade continue when the column already exists. For
                    // example, a file coming from version 11 or lower already got
                    // PurchaseItemPosition from the CREATE in the step above, so this ALTER fails,
                    // is logged, and the step goes on.
                    db.execSQL("ALTER TABLE PurchaseItems ADD COLUMN PurchaseItemPosition INTEGER");
                } catch (SQLiteException e) {
                    Log.e("AppDatabase", "Adding the PurchaseItemPosition column: " + e.getMessage());
                }
                try {
                    // A duplicate-column error is logged the same way, and the step still goes on
                    // to fill in the symbols.
                    db.execSQL("ALTER TABLE Currencies ADD COLUMN Symbol TEXT");
                } catch (SQLiteException e) {
                    Log.e("AppDatabase", "Adding the Symbol column: " + e.getMessage());
                }
                // The first element of the array returned by lookupCurrencyInfo is stored as the
                // symbol for each stored code.
                CurrencyDataReader symbolReader = new CurrencyDataReader(ThisApp.instance);
                // Reads the code of every Currencies row. The cursor is closed before falling
                // through to the next step.
                Cursor query = db.query("Currencies", new String[]{"Code"}, null, null, null, null, null);
                while (query.moveToNext()) {
                    String code = query.getString(query.getColumnIndexOrThrow("Code"));
                    String[] currencyInfo = symbolReader.lookupCurrencyInfo(code);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("Symbol", currencyInfo[0]);
                    // Updates by code with a bound argument, so every row sharing that code
                    // receives the same symbol.
                    db.update("Currencies", contentValues, "Code = ?", new String[]{code});
                }
                query.close();
            case 13:
                try {
                    // Both ALTERs share one try, so if the first fails the second is skipped too.
                    // The step then continues with the Filters column and the Discounts table.
                    db.execSQL("ALTER TABLE Records ADD COLUMN DiscountID INTEGER");
                    db.execSQL("ALTER TABLE Records ADD COLUMN DiscountAmount NUMERIC");
                } catch (SQLiteException e) {
                    Log.e("AppDatabase", "Adding discount columns: " + e.getMessage());
                }
                // Unlike the two ALTERs above, this one has no try, so an existing FilterDiscounts
                // column would stop the upgrade here.
                db.execSQL("ALTER TABLE Filters ADD COLUMN FilterDiscounts TEXT");
                db.execSQL("CREATE TABLE Discounts (`_id` INTEGER, `DiscountDirection` TEXT, `DiscountName` TEXT, `DiscountCurrencyID` INTEGER, `DiscountPercent` NUMERIC, `DiscountTotalSpent` NUMERIC, `DiscountTotalSaved` NUMERIC, `DiscountTargetAmount` NUMERIC, `DiscountStartDate` INTEGER, `DiscountEndDate` INTEGER, `DiscountNote` TEXT, `DiscountIcon` TEXT, `DiscountIconBlob` BLOB, `DiscountPosition` INTEGER, `DiscountIsObsolete` INTEGER, PRIMARY KEY(`_id`) )");
            case 14:
                // Existing currencies get a null Position, while onCreate gives its single
                // currency position 0.
                db.execSQL("ALTER TABLE Currencies ADD COLUMN Position INTEGER");
                db.execSQL("CREATE TABLE Budgets (`_id` INTEGER, `BudgetName` TEXT, `BudgetFilterId` INTEGER, `BudgetCurrencyId` INTEGER, `BudgetTargetAmount` NUMERIC, `BudgetNote` TEXT, `BudgetIcon` TEXT, `BudgetIconBlob` BLOB, `BudgetPosition` INTEGER, PRIMARY KEY(`_id`) )");
                // Clears a stored connection flag and cancels every WorkManager job under the
                // given tag, so no job queued under that tag runs after the upgrade.
                PreferenceNames.getPreferences(context).edit().putBoolean("DropboxConnected", false).apply();
                WorkManager.getInstance(context).cancelAllWorkByTag("sendToDropboxTag");
                // Only this last step breaks; every step above falls into the next one.
                break;
            // A stored version outside 1 to 14 changes nothing.
            default:
                break;
        }
    }
}
