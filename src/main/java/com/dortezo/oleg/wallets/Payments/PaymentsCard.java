/*
 * Drives a screen that creates or edits one payment: it loads the payment row by the "_id" intent
 * extra, or starts an empty one in the base wallet's currency, then copies its fields into the
 * views. Edits come back in two ways: click listeners built with small integer selectors open
 * other screens, and onActivityResult writes the returned values into the shared payment object
 * and redraws the amount views. The payment object and currencyHelper are the state every helper
 * reads, so showCurrencyDialog must run before refreshAmounts in onCreate. The options menu saves
 * the row through the DataProvider content resolver, reverts it or deletes it, and each of these
 * ends the screen with finish().
 */
package com.dortezo.oleg.wallets.Payments;

import helpers.CategoryNames;

import handlers.SpinnerTouchListener;
import app.ui.support.PeriodPickerCallback;

import androidx.work.WorkManager;

import app.ui.listeners.DialogClickListener;

import app.gallery.AppUtils;

import app.ui.currency.Currency;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import database.AppDatabase;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import androidx.activity.result.ActivityResultLauncher;

import app.payments.CardActionListener2;
import app.payments.PaymentSelectionListener;
import app.payments.EndDateTextWatcher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.core.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import app.records.RecordAdapter;
import app.records.RecordsViewModel;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import sql.SelectionBuilder;

import com.squareup.picasso.Picasso;

/**
 * Activity that holds the edit state for one payment; every listener created here receives this
 * instance and works on its public fields.
 */
public class PaymentsCard extends AppCompatActivity {
    /**
     * The payment being edited; onCreate creates it, the menu actions and savePayment read it, and
     * onActivityResult changes its amounts.
     */
    public app.payments.CardActionListener payment;
    public app.ui.wallets.SelectionState settings;
    /**
     * Stays true only when the intent carries no "_id" extra or carries 0; it then locks the
     * direction, the currency and the icon display, and picks the menu.
     */
    public boolean isNew = true;
    public Currency currencyHelper;
    /**
     * Stays null until something outside onCreate assigns it; onActivityResult checks for null
     * before giving it a new records cursor.
     */
    public RecordsViewModel cursorAdapter;
    public RecordAdapter dataHelper;
    public TextView noteLabel;
    public EditText nameEdit, noteEdit;
    public ProgressBar progressBar;
    public TextView progressText, amountLabel, amountText, targetAmountLabel, targetAmountText,
            startDateLabel, singlePaymentLabel, singlePaymentText, reminderLabel, reminderText,
            startDateText, endDateText, clearEndDateButton, skipLabel, notesHintLabel;
    public ImageView currencyIcon, endDateIcon, iconView;
    public RadioGroup directionGroup;
    public DateFormat dateFormat;
    public Spinner periodicitySpinner, currencySpinner;
    /**
     * The "_id" value that means the screen creates a payment instead of editing one.
     */
    public static final int DEFAULT_VALUE = 0;
    public CheckBox closedCheckBox;
    /**
     * Calendars behind the start and end date labels; savePayment turns them back into the
     * year-and-day integer form.
     */
    public Calendar startDate, endDate;

    public DatePickerDialog startDatePicker, endDatePicker;
    public nd iconPicker;
    /**
     * Created while the activity object is being built, because the Activity Result API only
     * accepts registrations made before the activity reaches STARTED.
     */
    public final ActivityResultLauncher pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PeriodPickerCallback(this, 14));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.payment_card_layout);

        // The long date format takes the first locale in the current configuration, so the date
        // labels follow the user's language.
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG,
                androidx.core.os.ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0));

        // Loads the base wallet first, because a new payment takes its currency id from these
        // settings.
        settings = new app.ui.wallets.SelectionState(this);
        settings.loadBaseWallet();

        int id = this.getIntent().getIntExtra("_id", 0);
        if (id != DEFAULT_VALUE) {
            isNew = false;
            // Editing path: the payment is read from storage by id before any view is filled from
            // it.
            payment = new app.payments.CardActionListener(this, id);
            payment.load();
        } else {
            payment = new app.payments.CardActionListener(this);
            // New payments start in the base wallet's currency; the spinner stays editable so the
            // user can change it.
            payment.currencyId = settings.currencyId;
        }

        currencyIcon = findViewById(R.id.CurrencyIcon);
        clearEndDateButton = findViewById(R.id.clearEndDateButton);
        nameEdit = findViewById(R.id.nameEditCard);
        singlePaymentLabel = findViewById(R.id.singlePaymentLabel);
        singlePaymentText = findViewById(R.id.singlePaymentText);
        amountLabel = findViewById(R.id.amountLabel);
        amountText = findViewById(R.id.amountText);
        targetAmountLabel = findViewById(R.id.targetAmountLabel);
        targetAmountText = findViewById(R.id.targetAmountText);
        currencySpinner = findViewById(R.id.currencySwitch);
        reminderText = findViewById(R.id.reminderText);
        reminderLabel = findViewById(R.id.reminderLabel);
        startDateText = findViewById(R.id.startDateText);
        startDateLabel = findViewById(R.id.startDateLabel);
        endDateText = findViewById(R.id.endDateText);
        endDateIcon = findViewById(R.id.endDateIcon);
        periodicitySpinner = findViewById(R.id.periodicitySwitch);
        progressText = findViewById(R.id.progressText);
        noteLabel = findViewById(R.id.noteLabel);
        progressBar = findViewById(R.id.progressBar);
        iconView = findViewById(R.id.paymentDialogIcon);
        noteEdit = findViewById(R.id.noteEdit);
        notesHintLabel = findViewById(R.id.notesHintLabel);
        directionGroup = findViewById(R.id.toggleDirection);
        closedCheckBox = findViewById(R.id.checkBoxClosed);
        skipLabel = findViewById(R.id.skipLabel);

        // Only "+" changes the radio group here; any other direction keeps the layout's default
        // selection.
        if (payment.direction.equals("+")) {
            directionGroup.check(R.id.incomeRadio);
        }

        // The direction of an existing payment cannot change, so every radio child is disabled,
        // not just the group.
        if (!isNew) {
            for (int i = 0; i < directionGroup.getChildCount(); i++) {
                directionGroup.getChildAt(i).setEnabled(false);
            }
        }

        // One listener instance serves all the label and value views below; selector 7 is shared
        // by them.
        CardActionListener2 showDialog = new CardActionListener2(this, 7);

        iconView.setOnClickListener(new CardActionListener2(this, 0));

        // For existing payments the currency spinner is locked, and its touches go to a separate
        // listener instead of opening the list.
        if (!isNew) {
            currencySpinner.setClickable(false);
            currencySpinner.setOnTouchListener(new SpinnerTouchListener(this, 2));
        }

        directionGroup.setOnCheckedChangeListener(new app.dashboard.SettingsRadioListener(this, 2));
        closedCheckBox.setOnCheckedChangeListener(new app.filter.CheckedChangeListener(this, 1));

        startDateLabel.setOnClickListener(showDialog);
        singlePaymentLabel.setOnClickListener(showDialog);
        singlePaymentText.setOnClickListener(showDialog);
        amountLabel.setOnClickListener(showDialog);
        amountText.setOnClickListener(showDialog);
        targetAmountLabel.setOnClickListener(showDialog);
        targetAmountText.setOnClickListener(showDialog);
        reminderLabel.setOnClickListener(showDialog);
        reminderText.setOnClickListener(showDialog);
        noteLabel.setOnClickListener(showDialog);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_arrow_back);
        // An empty name picks the "add" title; otherwise the title shows the name in quotes after
        // the editing prefix.
        if (payment.name.equals("")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.AddPayment));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.editing) + " \"" + payment.name + "\"");
        }

        // An existing payment shows either a drawable found by name in the icon field or, when
        // that field is null, a bitmap decoded from the stored bytes.
        if (!isNew) {
            if (payment.icon != null) {
                int resourceId = getResources().getIdentifier(payment.icon, "drawable", getPackageName());
                iconView.setImageResource(resourceId);
            } else {
                Bitmap btm = BitmapFactory.decodeByteArray(payment.iconBlob, 0, payment.iconBlob.length);
                iconView.setImageBitmap(btm);
            }
        } else {
            // New payments show a placeholder image that fades in and out without end, to invite
            // picking an icon.
            iconView.setImageResource(R.drawable.add_photo_alternate);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
            anim.setRepeatCount(Animation.INFINITE);
            iconView.setAnimation(anim);
        }

        if (!payment.name.equals("")) {
            nameEdit.setText(payment.name);
        }

        // Runs before refreshAmounts, because the amount formatting reads minorUnits and symbol
        // from the currencyHelper that this call creates.
        showCurrencyDialog();

        // The skip link appears only when creating a payment.
        if (isNew) {
            skipLabel.setVisibility(View.VISIBLE);
            skipLabel.setOnClickListener(new CardActionListener2(this, 1));
        }

        refreshAmounts();

        // Dates are stored as the year followed by the day of the year
        startDate = Calendar.getInstance(TimeZone.getDefault());
        // The stored integer is split as text: the first four characters are parsed as the year
        // and the rest as the day of the year, so leading zeros in the day part are dropped.
        if (!isNew) {
            startDate.set(Calendar.YEAR, Integer.parseInt(Integer.toString(payment.startDate).substring(0, 4)));
            startDate.set(Calendar.DAY_OF_YEAR, Integer.parseInt(Integer.toString(payment.startDate).substring(4)));
        }

        // Writes the calendar back in encoded form, so a new payment also holds today's encoded
        // date even if the user never opens the picker.
        payment.startDate = Integer.parseInt(AppUtils.formatYearAndDay(startDate));
        startDateText.setText(AppUtils.dateFormat.format(startDate.getTime()));
        String dateString = dateFormat.format(startDate.getTime());
        startDateText.setText(dateString);
        startDateText.setOnClickListener(new CardActionListener2(this, 5));

        endDate = Calendar.getInstance(TimeZone.getDefault());
        // An end date of 0 means none is set; the label then keeps its layout text and the clear
        // controls stay hidden.
        if (!isNew && payment.endDate != 0) {
            endDate.set(Calendar.YEAR, Integer.parseInt(Integer.toString(payment.endDate).substring(0, 4)));
            endDate.set(Calendar.DAY_OF_YEAR, Integer.parseInt(Integer.toString(payment.endDate).substring(4)));
            endDateIcon.setVisibility(View.VISIBLE);
            String dateTimeString = dateFormat.format(endDate.getTime());
            endDateText.setText(dateTimeString);
        }

        endDateText.setOnClickListener(new CardActionListener2(this, 2));
        // The watcher lets end-date text changes reach the rest of the screen whenever the label
        // is rewritten.
        endDateText.addTextChangedListener(new EndDateTextWatcher(this, 0));

        endDateIcon.setOnClickListener(new CardActionListener2(this, 3));

        // Visibility depends on the label text, so it is worked out again after the text may have
        // been set above; it is called once more at the end of onCreate.
        updateEndDateVisibility();

        // Each spinner row keeps the raw periodicity key next to its display name; the key is what
        // gets compared with payment.frequency.
        List<Map<String, String>> data = new ArrayList<>();
        String[] periodicities = getResources().getStringArray(R.array.periodicity_array);
        int i = 0;
        int positionerSelector = 0;
        for (String periodicity : periodicities) {
            Map<String, String> datum = new HashMap<>();
            datum.put("PeriodicityKey", periodicity);
            datum.put("PeriodicityText", AppUtils.getFrequencyName(periodicity));
            data.add(datum);
            // If no key matches, position 0 is selected; if several match, the last match wins.
            if (periodicity.equals(payment.frequency)) {
                positionerSelector = i;
            }
            i++;
        }

        SimpleAdapter periodicityAdapter = new SimpleAdapter(this, data, R.layout.spinner_item_layout,
                new String[]{"PeriodicityText"}, new int[]{R.id.itemName});
        periodicitySpinner.setAdapter(periodicityAdapter);
        periodicitySpinner.setSelection(positionerSelector);
        periodicitySpinner.setOnItemSelectedListener(new app.filter.SelectionListener(this, 4));

        AppUtils.disableTextInput(nameEdit);
        noteEdit.setText(payment.note);
        AppUtils.disableTextInput(noteEdit);

        clearEndDateButton.setOnClickListener(new CardActionListener2(this, 6));

        updateEndDateVisibility();
    }

    /**
     * Treats the end date as unset when the label shows exactly the endNotDefined string, and
     * hides both the clear button and the icon in that case.
     */
    public final void updateEndDateVisibility() {
        if (endDateText.getText().toString()
                .equals(getResources().getString(R.string.endNotDefined))) {
            clearEndDateButton.setVisibility(View.GONE);
            endDateIcon.setVisibility(View.GONE);
        } else {
            clearEndDateButton.setVisibility(View.VISIBLE);
            endDateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the closed flag. When the payment is about to close, it first cancels the background
     * work named "payment_" plus the id, unchecks the box and turns the reminder off.
     */
    public final void toggleClosed() {
        if (!payment.closed) {
            WorkManager.getInstance(this).cancelAllWorkByTag("payment_" + payment.id);
            closedCheckBox.setChecked(false);
            payment.reminderOn = false;
        }
        payment.closed = !payment.closed;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Code 800 does not read the intent's extras; it reloads the stored amount from the
            // payments table at scale 7 with HALF_UP rounding, then returns early.
            if (requestCode == 800) {
                if (cursorAdapter != null) {
                    cursorAdapter.setCursor(queryRecords());
                }
                Cursor cursor = payment.context.getContentResolver().query(
                        DataProvider.paymentsUri,
                        AppDatabase.paymentColumns,
                        "Payments._id = " + payment.id,
                        null,
                        null);
                // The query filters on the primary key, so at most one row sets the amount; with
                // no row the current amount stays.
                while (cursor.moveToNext()) {
                    payment.amount = CategoryNames.readDecimal(cursor, "PaymentsAmount").setScale(7, RoundingMode.HALF_UP);
                }
                cursor.close();
                refreshAmounts();
                return;
            }

            // All other codes read one BigDecimal from the "AmountValue" extra and pass it to the
            // field that matches the request code.
            if (data != null) {
                BigDecimal temp = (BigDecimal) data.getSerializableExtra("AmountValue");

                // Each branch redraws only the views that depend on the changed field; a change to
                // the target also changes the remaining amount and the progress.
                if (requestCode == 5) {
                    payment.amount = temp;
                    refreshAmounts();
                    updateProgress();
                } else if (requestCode == 8) {
                    payment.targetAmount = temp;
                    refreshAmounts();
                    updateRemainingText();
                    updateProgress();
                } else if (requestCode == 88) {
                    payment.singlePayment = temp;
                    refreshAmounts();
                } else if (requestCode == 500) {
                    // Code 500 updates the currency rate held in memory, which savePayment stores
                    // through currencyHelper.save, and shows it with 7 as formatAmount's second
                    // argument and trailing zeros removed.
                    currencyHelper.rate = temp;
                    reminderText.setText(AppUtils.stripTrailingZeros(AppUtils.formatAmount(temp, 7, true)));
                } else if (requestCode == 1122) {
                    iconPicker.onImagePicked(data);
                }
            }
        }
    }

    /**
     * Rejects a name that is empty or made only of whitespace, shows a toast, and returns false so
     * no save happens.
     */
    public final boolean validateName() {
        if (nameEdit.getText().toString().replaceAll("\\s", "").equals("")) {
            Toast.makeText(this, R.string.name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (isNew) {
            getMenuInflater().inflate(R.menu.add_payment_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.edit_payment_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.done) {
            if (validateName()) {
                // The warning dialog appears only when the amount is positive, reaches or passes
                // the target, and the payment is still open. Example: target 100 and amount 100
                // give the dialog; amount 0 with target 0 saves at once. The dialog's buttons
                // decide how savePayment continues.
                if (payment.amount.compareTo(payment.targetAmount) >= 0 && !payment.closed && payment.amount.compareTo(BigDecimal.ZERO) > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setMessage(R.string.paymentAutoClosed);
                    dialogBuilder.setNeutralButton(R.string.cancel, new DialogClickListener(17));
                    dialogBuilder.setNegativeButton(R.string.turnOffAutoClosing, new app.payments.PaymentDialogListener(this, 1));
                    dialogBuilder.setPositiveButton(R.string.ok, new app.payments.PaymentDialogListener(this, 2));
                    dialogBuilder.show();
                } else {
                    savePayment();
                }
            }
        } else if (item.getItemId() == R.id.revertPayment) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // The revert prompt text depends on whether the payment is closed; the confirm action
            // is the same listener in both cases.
            if (payment.closed) {
                dialogBuilder.setMessage(R.string.prompt_reopen_payment);
            } else {
                dialogBuilder.setMessage(R.string.prompt_restore_default);
            }
            dialogBuilder.setPositiveButton(android.R.string.ok, new app.payments.PaymentDialogListener(this, 3));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogClickListener(20));
            dialogBuilder.show();
        } else if (item.getItemId() == R.id.deletePayment) {
            // Deletion is refused while any record's PaymentID points at this payment, so no
            // record is left pointing at a missing payment.
            Context context = payment.context;
            int id = payment.id;
            Cursor cursor = context.getContentResolver().query(DataProvider.recordsUri,
                    new String[]{"Records._id"},
                    SelectionBuilder.concat("Records.PaymentID = ", id),
                    null,
                    null);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                AppUtils.showMessageDialog(context, context.getResources().getString(R.string.cannotDeletePayment), null, null);
            } else {
                // After deleting the row, the id is removed from the FilterPayments column, the
                // scheduled work is cancelled and any cached icon file is deleted, then the screen
                // closes.
                context.getContentResolver().delete(DataProvider.paymentsUri,
                        BaseColumns._ID + " = " + id,
                        null);
                AppUtils.removeIdFromColumn(id, context, "FilterPayments");
                Toast.makeText(context, R.string.paymentRemoved, Toast.LENGTH_SHORT).show();
                WorkManager.getInstance(this).cancelAllWorkByTag("payment_" +
                        payment.id);
                if (payment.iconBlobCopy != null) {
                    AppUtils.deleteFile(this.getCacheDir() + "/PaymentIcon_" + payment.id);
                }
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns this payment's records, joined with related columns and sorted newest first by the
     * stored date and time parts.
     */
    public final Cursor queryRecords() {
        return getContentResolver().
                query(DataProvider.recordsUri,
                        AppDatabase.joinedRecordColumns,
                        "PaymentID = " + payment.id,
                        null,
                        "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC");
    }

    /**
     * Creates a new currencyHelper for the payment's currency and binds the spinner to it; the
     * spinner is read-only when the payment is not new.
     */
    public final void showCurrencyDialog() {
        PaymentSelectionListener listener =
                new PaymentSelectionListener(this, 1);

        currencyHelper = new Currency();
        currencyHelper.loadById(payment.currencyId);
        new app.ui.currency.CurrencySpinnerBinder(currencySpinner, this, payment.currencyId, !isNew, listener)
                .load();
    }

    /**
     * Collects the view values into the payment, writes the row, saves the currency, updates the
     * cached icon file and closes the screen.
     */
    public final void savePayment() {
        // Trims the name and turns every run of whitespace into one space, so "  a   b " is stored
        // as "a b".
        payment.name = nameEdit.getText().toString().trim().replaceAll("\\s+", " ");

        // The end-date calendar is written back only when the payment already has a nonzero end
        // date and the label shows a real date.
        if (payment.endDate != 0 && !endDateText.getText().toString().equals(getResources().getString(R.string.endNotDefined))) {
            payment.endDate = Integer.parseInt(AppUtils.formatYearAndDay(endDate));
        }

        payment.note = noteEdit.getText().toString();

        Context context = payment.context;
        // A new payment takes position 0, so the existing positions are shifted by one
        if (payment.position == -1) {
            Bundle bundle = new Bundle();
            bundle.putString("table_name", "Payments");
            bundle.putString("column_name", "PaymentsPosition");
            // The shift runs before the insert, so the new row written at position 0 is not itself
            // shifted.
            context.getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ", bundle);
        }

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DataProvider.paymentsUri;
        ContentValues values = new ContentValues();
        values.put("PaymentsName", payment.name);
        values.put("PaymentsDirection", payment.direction);
        values.put("PaymentsSinglePayment", payment.singlePayment.doubleValue());
        values.put("PaymentsAmount", payment.amount.doubleValue());
        values.put("PaymentsTargetAmount", payment.targetAmount.doubleValue());
        values.put("PaymentsFrequency", payment.frequency);
        values.put("PaymentsStartDate", payment.startDate);
        values.put("PaymentsNote", payment.note);
        values.put("PaymentsCurrencyID", payment.currencyId);
        values.put("PaymentsReminderIsOn", payment.reminderOn ? 1 : 0);
        values.put("PaymentsIsClosed", payment.closed ? 1 : 0);
        values.put("PaymentsEndDate", payment.endDate);
        // Position -1 marks a payment that has never been placed; it becomes 0 to match the shift
        // above.
        if (payment.position == -1) {
            payment.position = 0;
        }
        values.put("PaymentsPosition", payment.position);
        // The name and the bytes are written independently, and each null becomes an SQL NULL so a
        // previous value is cleared.
        if (payment.icon == null) {
            values.putNull("PaymentsIcon");
        } else {
            values.put("PaymentsIcon", payment.icon);
        }
        if (payment.iconBlob == null) {
            values.putNull("PaymentsIconBlob");
        } else {
            values.put("PaymentsIconBlob", payment.iconBlob);
        }
        // New and existing payments both use insert; an existing payment's _id is included in the
        // values, and the last path segment of the returned URI becomes payment.id.
        if (payment.id != 0) {
            values.put("_id", payment.id);
        }
        payment.id = Integer.parseInt(contentResolver.insert(uri, values).getLastPathSegment());
        // Saves the currency after the payment row, using the rate that code 500 may have changed.
        currencyHelper.save();

        // Payments with a custom image refresh the cached file named after the final id, and the
        // cache entry for that file is invalidated so the new bytes are shown.
        if (payment.icon == null) {
            AppUtils.cacheBitmap(this, payment.iconBlob, "PaymentIcon_" + payment.id);
            File imgFile = new File(this.getCacheDir() + "/PaymentIcon_" + payment.id);
            Picasso.get().invalidate(imgFile);
        }

        // A payment that now uses a named drawable but has iconBlobCopy set has its cached image
        // file deleted.
        if (payment.iconBlobCopy != null && payment.icon != null) {
            AppUtils.deleteFile(this.getCacheDir() + "/PaymentIcon_" + payment.id);
        }

        finish();
    }

    /**
     * Redraws the single-payment, amount, remaining and target texts in the current currency's
     * minor units and symbol, then the progress bar.
     */
    public final void refreshAmounts() {
        String amountStr = getResources().getString(R.string.amount_with_suffix,
                AppUtils.formatAmount(payment.singlePayment, currencyHelper.minorUnits, true),
                currencyHelper.symbol);
        singlePaymentText.setText(amountStr);

        updateAmountText();
        updateRemainingText();

        amountStr = getResources().getString(R.string.amount_with_suffix,
                AppUtils.formatAmount(payment.targetAmount, currencyHelper.minorUnits, true),
                currencyHelper.symbol);
        targetAmountText.setText(amountStr);

        updateProgress();

        currencyIcon.setOnClickListener(new CardActionListener2(this, 4));
        updateProgress();
    }

    public final void updateAmountText() {
        String amountStr = getResources().getString(R.string.amount_with_suffix,
                AppUtils.formatAmount(payment.amount, currencyHelper.minorUnits, true),
                currencyHelper.symbol);
        amountText.setText(amountStr);
    }

    /**
     * Shows target minus amount, so the value is negative once the amount passes the target; the
     * local variable hides the field of the same name.
     */
    public final void updateRemainingText() {
        TextView targetAmountText = findViewById(R.id.RemainingText);
        String amountStr = getResources().getString(R.string.amount_with_suffix,
                AppUtils.formatAmount(payment.targetAmount.subtract(payment.amount),
                        currencyHelper.minorUnits, true),
                currencyHelper.symbol);
        targetAmountText.setText(amountStr);
    }

    /**
     * A zero target hides the progress views, which also keeps the divide below from running with
     * a zero divisor.
     */
    public final void updateProgress() {
        if (payment.targetAmount.compareTo(BigDecimal.ZERO) == 0) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        } else {
            // Max and progress are in hundredths, so target 200 and amount 50 give max 20000 and
            // progress 5000.
            progressBar.setMax((int) (payment.targetAmount.doubleValue() * 100));
            progressBar.setProgress((int) (payment.amount.doubleValue() * 100));
            // The percentage is 100 times amount divided by target, cut to 7 decimals with DOWN
            // rounding and formatted with 1 as the second argument: for 50 of 200 it is 25, shown
            // with a "%" suffix.
            String progressStr = AppUtils.formatAmount(new BigDecimal("100").multiply(payment.amount)
                    .divide(payment.targetAmount, 7, RoundingMode.DOWN), 1, true);
            progressStr += "%";
            progressText.setText(progressStr);
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
