/*
 * Screen for creating or editing one discount record, held in the shared discount field. onCreate
 * builds that record from the "discount_id" intent extra: 0 or a missing extra means a new record,
 * and any other value is loaded from storage. It then fills the views from the record and wires
 * listeners that open calculators and the icon picker. Their results come back through
 * onActivityResult, keyed by request code, and update the record and its text views. The close
 * menu item validates the name, writes the record through the content resolver and finishes. The
 * delete item removes the record only when no other records refer to it. All other methods read
 * discount and the view fields, so onCreate must have run first.
 */
package com.dortezo.oleg.wallets.discounts;

import app.ui.support.PeriodPickerCallback;
import handlers.SpinnerTouchListener;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.CategoriesContext;

import app.gallery.AppUtils;

import app.ui.currency.CurrencySpinnerBinder;
import app.ui.currency.Currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.dashboard.SettingsRadioListener;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import app.filter.CheckedChangeListener;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import app.discount.AccountItem;
import app.discount.DiscountCardClickListener;

import com.squareup.picasso.Picasso;

public final class DiscountCard extends AppCompatActivity {
    /**
     * The view fields below are all looked up in onCreate and stay null until then.
     */
    public RadioGroup discountDirectionRadioGroup;
    public ImageView discountIcon;
    public EditText discountName;
    public TextView discountAmountTextView;
    public TextView discountAmountCaption;
    public Spinner discountCurrencySpinner;
    public TextView discountExchangeRateTextView;
    public TextView discountCurrencyRateCaption;
    public CheckBox discountIsObsolete;
    public EditText discountNote;
    public TextView discountManageCurrencies;
    /**
     * The record being shown. A discountId of 0 marks a record not yet stored; otherwise
     * discountId is its _id in the discounts table.
     */
    public AccountItem discount;
    /**
     * Base currency loaded in onCreate; a new discount starts in this currency.
     */
    public Currency baseCurrency;
    public nd alertDialogIconPicker;
    public DiscountCardClickListener calculatorLaunchListener;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed; androidx requires launchers to be registered before the activity is started.
     */
    public final ActivityResultLauncher activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PeriodPickerCallback(this, 16));


    /**
     * Shows totalSaved using the currency's minorUnits as the number of fraction digits, followed
     * by the currency symbol, through the amount_with_suffix format string.
     */
    public final void updateDiscountAmountText() {
        discountAmountTextView.setText(getResources().getString(R.string.amount_with_suffix,
                AppUtils.formatAmount(discount.totalSaved, discount.getDiscountCurrency().minorUnits, true),
                discount.getDiscountCurrency().symbol));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without data are ignored, so the record keeps its previous
        // values.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String string;
            // Read before branching on the code; the image-pick branch does not use it, so for
            // that branch it may be absent.
            BigDecimal bigDecimal = (BigDecimal) intent.getSerializableExtra("AmountValue");
            if (requestCode == 5) {
                // Amount entered in the calculator
                Intrinsics.checkNotNull(bigDecimal);
                discount.totalSaved = bigDecimal;
                string = getResources().getString(R.string.amount_with_suffix,
                        AppUtils.formatAmount(discount.totalSaved, discount.getDiscountCurrency().minorUnits, true),
                        discount.getDiscountCurrency().symbol);
                discountAmountTextView.setText(string);
            } else if (requestCode == 500) {
                // Exchange rate entered in the calculator
                discount.getDiscountCurrency().rate = bigDecimal;
                updateExchangeRateText();
            } else if (requestCode == 1122) {
                // Image picked for the icon
                nd alertDialogIconPicker = this.alertDialogIconPicker;
                if (alertDialogIconPicker != null) {
                    alertDialogIconPicker.onImagePicked(intent);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogIconPicker");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the inflated layout uses it.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.discount_card);
        this.discountDirectionRadioGroup = (RadioGroup) findViewById(R.id.discountDirection);
        this.discountIcon = (ImageView) findViewById(R.id.cardHeaderIcon);
        this.discountName = (EditText) findViewById(R.id.cardHeaderName);
        this.discountAmountTextView = (TextView) findViewById(R.id.discountAmount);
        this.discountAmountCaption = (TextView) findViewById(R.id.discountAmountCaption);
        this.discountCurrencySpinner = (Spinner) findViewById(R.id.discountCurrencySpinner);
        this.discountExchangeRateTextView = (TextView) findViewById(R.id.discountCurrencyRateText);
        this.discountCurrencyRateCaption = (TextView) findViewById(R.id.discountCurrencyRateCaption);
        this.discountIsObsolete = (CheckBox) findViewById(R.id.isObsolete);
        this.discountNote = (EditText) findViewById(R.id.discountNote);
        this.discountManageCurrencies = (TextView) findViewById(R.id.discountManageCurrencies);
        // Loads the base currency before the discount is built, because a new discount copies its
        // currency id and symbol from it.
        this.baseCurrency = new Currency();
        this.baseCurrency.loadBaseCurrency();
        this.discount = new AccountItem(this);
        this.discount.discountId = getIntent().getIntExtra("discount_id", 0);
        this.discount.discountCurrency = new Currency();
        // These defaults are assigned before load(), so a new record, which skips load(), keeps
        // the base currency.
        this.discount.getDiscountCurrency().currencyId = this.baseCurrency.currencyId;
        this.discount.getDiscountCurrency().symbol = this.baseCurrency.symbol;
        if (this.discount.discountId > 0) {
            this.discount.load();
            this.discountName.setText(this.discount.name);
        }
        // One listener instance serves the amount and rate views and their captions, so each of
        // them opens the calculator through the same handler.
        this.calculatorLaunchListener = new DiscountCardClickListener(this, 0);
        this.discountIcon.setOnClickListener(new DiscountCardClickListener(this, 1));
        // For an existing record the spinner stops reacting to clicks, and touches go to
        // SpinnerTouchListener instead.
        if (this.discount.discountId != 0) {
            // The currency of an existing discount cannot be changed
            this.discountCurrencySpinner.setClickable(false);
            this.discountCurrencySpinner.setOnTouchListener(new SpinnerTouchListener(this, 4));
        }
        CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, 3);
        this.discountAmountTextView.setOnClickListener(this.calculatorLaunchListener);
        this.discountCurrencyRateCaption.setOnClickListener(this.calculatorLaunchListener);
        this.discountExchangeRateTextView.setOnClickListener(this.calculatorLaunchListener);
        this.discountAmountCaption.setOnClickListener(this.calculatorLaunchListener);
        this.discountIsObsolete.setOnCheckedChangeListener(checkedChangeListener);
        ((ImageView) findViewById(R.id.menuButton)).setOnClickListener(new DiscountCardClickListener(this, 2));
        ActionBar toolbarActionBar = getSupportActionBar();
        if (toolbarActionBar != null) {
            toolbarActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar toolbarActionBar2 = getSupportActionBar();
        if (toolbarActionBar2 != null) {
            toolbarActionBar2.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        // Only a new record gets the fade animation on its icon; a repeat count of -1 is
        // Animation.INFINITE, so it runs until the activity ends.
        if (this.discount.discountId == 0) {
            ActionBar toolbarActionBar3 = getSupportActionBar();
            if (toolbarActionBar3 != null) {
                toolbarActionBar3.setTitle(getResources().getString(R.string.action_add_expense_rec));
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
            loadAnimation.setRepeatCount(-1);
            this.discountIcon.setAnimation(loadAnimation);
        } else {
            ActionBar toolbarActionBar4 = getSupportActionBar();
            if (toolbarActionBar4 != null) {
                toolbarActionBar4.setTitle(getResources().getString(R.string.action_add_payment));
            }
        }
        byte[] iconBytes = this.discount.iconBlob;
        // An empty blob means the icon is a drawable looked up by the name in discount.icon;
        // getIdentifier returns 0 when no drawable has that name. A non-empty blob is decoded as a
        // bitmap.
        if (iconBytes.length == 0) {
            int identifier = getResources().getIdentifier(this.discount.icon, "drawable", getPackageName());
            this.discountIcon.setImageResource(identifier);
        } else {
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            this.discountIcon.setImageBitmap(decodeByteArray);
        }
        this.discountName.setText(this.discount.name);
        if (this.discount.discountId > 0) {
            // A direction of "-" selects buttonAlloy; every other value selects buttonIncome.
            if (this.discount.direction.equals("-")) {
                this.discountDirectionRadioGroup.check(R.id.buttonAlloy);
            } else {
                this.discountDirectionRadioGroup.check(R.id.buttonIncome);
            }
            // The direction of an existing discount cannot be changed
            int childCount = this.discountDirectionRadioGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                this.discountDirectionRadioGroup.getChildAt(i).setEnabled(false);
            }
        }
        // The change listener is attached after the programmatic check() calls above, so restoring
        // a saved direction does not trigger it.
        SettingsRadioListener settingsRadioListener = new SettingsRadioListener(this, 3);
        this.discountDirectionRadioGroup.setOnCheckedChangeListener(settingsRadioListener);
        // The spinner is bound before the rate and amount texts are drawn, and those texts read
        // the discount currency.
        setupCurrencySpinner();
        if (this.discount.discountId == 0) {
            // 0 is View.VISIBLE. The currency-management link is shown and wired only while
            // creating a new record.
            this.discountManageCurrencies.setVisibility(0);
            this.discountManageCurrencies.setOnClickListener(new DiscountCardClickListener(this, 3));
        }
        updateExchangeRateText();
        updateDiscountAmountText();
        this.discountIsObsolete.setChecked(this.discount.obsolete);
        this.discountNote.setText(this.discount.note);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        AccountItem accountItem = this.discount;
        if (accountItem != null) {
            // The menu depends on whether the record is stored yet: the add menu is used for id 0
            // and the edit menu otherwise.
            if (accountItem.discountId == 0) {
                getMenuInflater().inflate(R.menu.discount_card_add_menu, menu);
            } else {
                getMenuInflater().inflate(R.menu.discount_card_edit_menu, menu);
            }
            return super.onCreateOptionsMenu(menu);
        }
        Intrinsics.throwUninitializedPropertyAccessException("discount");
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuClose) {
            String enteredName = this.discountName.getText().toString();
            // Removing every whitespace character rejects names that are empty or blank: "  \t"
            // becomes "" and only the toast is shown.
            Pattern pattern = Pattern.compile("\\s");
            String replaceAll2 = pattern.matcher(enteredName).replaceAll("");
            if (!replaceAll2.equals("")) {
                // 840 is the ISO 4217 numeric code of USD
                if (this.discount.getDiscountCurrency().currencyId != 840) {
                    BigDecimal rate = this.discount.getDiscountCurrency().rate;
                    // The rate is stored unless it equals zero by compareTo, which ignores scale,
                    // so 0.00 is skipped. A null rate passes the check and is handed to updateRate
                    // as it is.
                    if (rate == null || rate.compareTo(BigDecimal.ZERO) != 0) {
                        Currency currency = this.discount.getDiscountCurrency();
                        int numericCode = this.discount.getDiscountCurrency().currencyId;
                        currency.updateRate(numericCode, this.discount.getDiscountCurrency().rate);
                    }
                }
                AccountItem accountItem2 = this.discount;
                String name = this.discountName.getText().toString();
                // Trim leading and trailing whitespace and control characters
                int end = name.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean isBlank = name.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                String trimmed = name.subSequence(start, end + 1).toString();
                Pattern replaceAll = Pattern.compile("\\s+");
                accountItem2.name = replaceAll.matcher(trimmed).replaceAll(" ");
                this.discount.note = this.discountNote.getText().toString();
                this.discount.obsolete = this.discountIsObsolete.isChecked();
                AccountItem iterator = this.discount;
                int id = iterator.discountId;
                Context context = iterator.context;
                boolean isNew = id == 0;
                // A new record first asks the provider to run UpdatePositionsInTable with " + 1 "
                // on Discounts.DiscountPosition, and then inserts the record. The new id is parsed
                // from the last segment of the returned URI, so a null URI makes parseInt throw.
                if (id == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("table_name", "Discounts");
                    bundle.putString("column_name", "DiscountPosition");
                    context.getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ", bundle);
                    Uri uri = context.getContentResolver().insert(DataProvider.discountsUri, iterator.toContentValues());
                    iterator.discountId = Integer.parseInt(uri != null ? uri.getLastPathSegment() : null);
                } else {
                    // Existing records are updated in place, matched on _id.
                    context.getContentResolver().update(DataProvider.discountsUri, iterator.toContentValues(), "_id = " + iterator.discountId, null);
                }
                // A null icon name means a custom image. Its blob is written to the cache as
                // DiscountIcon_<id>, and Picasso's cached copy of that file is invalidated so the
                // next load reads the new bytes.
                if (this.discount.icon == null) {
                    byte[] iconBytes = this.discount.iconBlob;
                    AppUtils.cacheBitmap(this, iconBytes, "DiscountIcon_" + this.discount.discountId);
                    File file = new File(getCacheDir().toString() + "/DiscountIcon_" + this.discount.discountId);
                    Picasso.get().invalidate(file);
                }
                // When the record has a blob but a drawable name is now set, the cached image file
                // for this id is deleted.
                if (this.discount.hasIconBlob && this.discount.icon != null) {
                    AppUtils.deleteFile(getCacheDir().toString() + "/DiscountIcon_" + this.discount.discountId);
                }
                // isNew was taken before the insert replaced discountId, so it still tells a
                // creation apart from an edit.
                if (isNew) {
                    Toast.makeText(this, R.string.discount_card_created, 0).show();
                } else {
                    Toast.makeText(this, R.string.updated, 0).show();
                }
                // -1 is RESULT_OK; the caller gets it on both successful save and delete.
                setResult(-1);
                finish();
            } else {
                Toast.makeText(this, R.string.name_cannot_be_empty, 0).show();
            }
        } else if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.buttonDelete) {
            AccountItem accountItem = this.discount;
            int id = accountItem.discountId;
            // Counts records whose DiscountID equals this id; any count above zero blocks deletion
            // and shows a message instead.
            int recordCount = AppUtils.getRecordCount("DiscountID = " + id);
            Context context3 = accountItem.context;
            if (recordCount > 0) {
                // The discount is still used by records
                String message = context3.getResources().getString(R.string.discount_cannot_remove);
                AppUtils.showMessageDialog(context3, message, null, null);
            } else {
                // After deleting the row, the id is also removed from the FilterDiscounts column,
                // and any cached icon file is deleted.
                context3.getContentResolver().delete(DataProvider.discountsUri, "_id = " + id, null);
                AppUtils.removeIdFromColumn(id, context3, "FilterDiscounts");
                Toast.makeText(context3, R.string.removed, 0).show();
                if (this.discount.hasIconBlob) {
                    AppUtils.deleteFile(getCacheDir().toString() + "/DiscountIcon_" + this.discount.discountId);
                }
                setResult(-1);
                finish();
            }
        }
        // Every branch, including the ones that call finish(), falls through to the superclass,
        // which receives the same item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds the currency spinner. A stored record starts at its own currencyId and a new one at
     * the base currency. Whether the record is stored (id != 0) is passed as a flag, and load()
     * fills the spinner.
     */
    public final void setupCurrencySpinner() {
        CategoriesContext callback = new CategoriesContext(this, 29);
        int defaultCurrencyCode = this.discount.currencyId;
        int id = this.discount.discountId;
        if (id == 0) {
            defaultCurrencyCode = this.baseCurrency.currencyId;
        }
        new CurrencySpinnerBinder(this.discountCurrencySpinner, this, defaultCurrencyCode, id != 0, callback).load();
    }

    public final void updateExchangeRateText() {
        // For USD both rate views are hidden (8 is View.GONE), and nothing else on the screen
        // changes.
        if (Intrinsics.areEqual(discount.getDiscountCurrency().code, "USD")) {
            discountExchangeRateTextView.setVisibility(8);
            discountCurrencyRateCaption.setVisibility(8);
            return;
        }
        // Any other currency shows its rate formatted with 7 fraction digits and passed through
        // stripTrailingZeros, followed by the currency code, and both rate views are made visible
        // again.
        String rate = AppUtils.stripTrailingZeros(AppUtils.formatAmount(discount.getDiscountCurrency().rate, 7, true));
        discountExchangeRateTextView.setText(getResources().getString(R.string.amount_with_suffix, rate, discount.getDiscountCurrency().code));
        discountExchangeRateTextView.setVisibility(0);
        discountCurrencyRateCaption.setVisibility(0);
    }
}
