/*
 * Shows one wallet for viewing and editing, then saves or deletes it through the app's content
 * provider. onCreate reads the "_id" extra: zero opens an empty card for a new wallet, any other
 * value loads that wallet into walletData, while storedWallet is filled by loadBaseWallet for
 * currency and rate checks. Keypad and icon-picker results return through onActivityResult, keyed
 * by request code, and update walletData or currencyState together with their views. The done
 * action validates the name and exchange rates, clears the previous base flag if needed, writes
 * every field with one insert and finishes with RESULT_OK; delete refuses base wallets and wallets
 * that still have records.
 */
package com.dortezo.oleg.wallets.Wallets;

import handlers.SpinnerTouchListener;

import app.ui.currency.Currency;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.currency.CurrencySpinnerBinder;

import app.gallery.AppUtils;

import app.callbacks.CategoriesContext;

import com.google.android.gms.internal.ads.nd;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import shoppinglist.CheckedChangeListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.ui.wallets.WalletCardClickListener;
import app.ui.wallets.WalletCardCallback;
import app.ui.wallets.SelectionState;

import com.squareup.picasso.Picasso;

import prefs.PreferenceNames;

public class WalletCard extends AppCompatActivity
{
	/**
	 * Default for the "_id" extra, so a missing or zero id marks the card as a new wallet.
	 */
	public static final int NO_FLAGS = 0;
	/**
	 * Cleared in onCreate for a non-zero id; it then selects the menu, locks the currency spinner,
	 * and decides between the stored icon and the animated default icon with the create hint.
	 */
	public boolean isNew = true;
	/**
	 * Rebuilt by updateCurrencySpinner from walletData.currencyId; its minorUnits drive amount
	 * formatting and its rate is saved on done, so it must exist before any amount is formatted.
	 */
	public Currency currencyState;
	/**
	 * Holds the base wallet, reloaded before saving so the rate checks and the base-flag reset use
	 * current data.
	 */
	public SelectionState storedWallet;
	/**
	 * The wallet being edited; the view fields are copied into it on done and then written to the
	 * provider.
	 */
	public SelectionState walletData;
	public CheckBox obsoleteCheck;
	public CheckBox excludeCheck;
	public CheckBox rateFromWebCheck;
	public CheckBox baseCheck;
	public ImageView iconView;
	public TextView amountView;
	public TextView maxAmountView;
	public TextView rateView;
	public TextView pairedLabelView;
	public TextView positionView;
	public TextView labelView;
	public TextView currencyLabelView;
	public TextView createHintView;
	public EditText nameEdit;
	public EditText noteEdit;
	public Spinner currencySpinner;
	public nd iconPicker;
	public SharedPreferences prefs;
	//==========================================================================================================
	//HANDLERS
	//==========================================================================================================
	public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
																																						new WalletCardCallback(this));
	/**
	 * Attached to rateFromWebCheck in onCreate; its checked state is stored as "useRateFromWeb" on
	 * done.
	 */
	public final CheckedChangeListener rateFromWebListener = new CheckedChangeListener(this, 1);

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data change nothing; the amount is read once here
		// for every request code.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			BigDecimal bdVal = (BigDecimal) data.getSerializableExtra("AmountValue");
			switch (requestCode)
			{
				// Amount keypad
				case 5:
					walletData.amount = bdVal;
					amountView.setText(AppUtils.formatAmount(bdVal, currencyState.minorUnits, true));
					// Records in preferences that a wallet amount was changed through the keypad.
					getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE).edit()
						.putBoolean("ChangeWalletAmountPerformed", true).apply();
					break;
				// Max amount keypad
				case 8:
					walletData.maxAmount = bdVal;
					maxAmountView.setText(AppUtils.formatAmount(bdVal, currencyState.minorUnits, true));
					break;
				// Exchange rate keypad
				case 500:
					{
						// compareTo, not equals, so 0 and 0.00 both count as zero; a zero rate
						// leaves the old rate and its view as they were.
						if (bdVal.compareTo(BigDecimal.ZERO) != 0)
						{
							currencyState.rate = bdVal;
							updateRateView();
						}
						else
						{
							Toast.makeText(this, R.string.Exchange_rate_not_equals_zero, Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// Icon picker
				case 1122:
					iconPicker.onImagePicked(data);
					break;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.loadThemeResources();
		setTheme(AppUtils.themeResId);
		setContentView(R.layout.wallet_card);
		prefs = getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE);
		nameEdit = findViewById(R.id.name_edit);
		amountView = findViewById(R.id.Amount);
		maxAmountView = findViewById(R.id.MaxAmount);
		labelView = findViewById(R.id.MaxAmountLabel);
		excludeCheck = findViewById(R.id.exclude_check);
		currencySpinner = findViewById(R.id.wallet_currency);
		rateView = findViewById(R.id.wallet_rate);
		positionView = findViewById(R.id.WalletPosition);
		currencyLabelView = findViewById(R.id.wallet_currency_label);
		iconView = findViewById(R.id.wallet_icon);
		baseCheck = findViewById(R.id.base_check);
		obsoleteCheck = findViewById(R.id.obsolete_check);
		pairedLabelView = findViewById(R.id.PairedLabel);
		noteEdit = findViewById(R.id.wallet_note);
		rateFromWebCheck = findViewById(R.id.rate_from_web_check);
		createHintView = findViewById(R.id.wallet_card_create_note);
		// A missing extra gives NO_FLAGS, the same as an explicit 0 sent for a new wallet.
		int id = getIntent().getIntExtra("_id", NO_FLAGS);
		if (id != NO_FLAGS)
		{
			isNew = false;
		}
		// walletData must be loaded before the title, icon, checkboxes and currency below read it.
		walletData = new SelectionState(this, id);
		walletData.reloadCurrentWallet();
		storedWallet = new SelectionState(this);
		storedWallet.loadBaseWallet();
		// One listener type serves several view groups, selected by its integer argument: 0 for
		// the value and label views, 1 for the icon, 2 for the base and obsolete toggles, 3 for
		// the create hint.
		WalletCardClickListener onClick = new WalletCardClickListener(this, 0);
		iconView.setOnClickListener(new WalletCardClickListener(this, 1));
		WalletCardClickListener onToggleClick = new WalletCardClickListener(this, 2);
		// An existing wallet keeps its currency: the spinner ignores clicks and touches go to
		// SpinnerTouchListener instead.
		if (!isNew)
		{
			currencySpinner.setClickable(false);
			currencySpinner.setOnTouchListener(new SpinnerTouchListener(this, 3));
		}
		rateFromWebCheck.setOnCheckedChangeListener(rateFromWebListener);
		amountView.setOnClickListener(onClick);
		labelView.setOnClickListener(onClick);
		maxAmountView.setOnClickListener(onClick);
		currencyLabelView.setOnClickListener(onClick);
		rateView.setOnClickListener(onClick);
		pairedLabelView.setOnClickListener(onClick);
		positionView.setOnClickListener(onClick);
		baseCheck.setOnClickListener(onToggleClick);
		obsoleteCheck.setOnClickListener(onToggleClick);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
			// An empty name gives the new-wallet title; otherwise the name is quoted, e.g. a
			// wallet named Cash is titled with the wallet label followed by "Cash".
			if (walletData.name.equals(""))
			{
				getSupportActionBar().setTitle(getResources().getString(R.string.NewWallet));
			}
			else
			{
				getSupportActionBar().setTitle(getResources().getString(R.string.Wallet) + " \"" + walletData.name + "\"");
			}
		}
		if (!isNew)
		{
			// A resource icon name is looked up among the drawables; when the name is null, the
			// icon is decoded from the stored blob bytes.
			if (walletData.icon != null)
			{
				int iconId = getResources().getIdentifier(walletData.icon, "drawable", getPackageName());
				iconView.setImageResource(iconId);
			}
			else
			{
				Bitmap icon = BitmapFactory.decodeByteArray(walletData.iconBlob, 0, walletData.iconBlob.length);
				iconView.setImageBitmap(icon);
			}
		}
		else
		{
			// A new wallet shows the default icon with an endlessly repeating feedback animation
			// on it.
			iconView.setImageResource(R.drawable.default_wallet_icon);
			Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.feedback_anim);
			animAlpha.setRepeatCount(Animation.INFINITE);
			iconView.setAnimation(animAlpha);
		}
		if (!walletData.name.equals(""))
		{
			nameEdit.setText(walletData.name);
		}
		baseCheck.setChecked(walletData.isBase);
		obsoleteCheck.setChecked(walletData.isObsolete);
		excludeCheck.setChecked(walletData.excludeFromTotal);
		// Runs before the amount views are filled because it creates currencyState, whose
		// minorUnits they use.
		updateCurrencySpinner();
		amountView.setText(AppUtils.formatAmount(walletData.amount, currencyState.minorUnits, true));
		maxAmountView.setText(AppUtils.formatAmount(walletData.maxAmount, currencyState.minorUnits, true));
		if (isNew)
		{
			createHintView.setVisibility(View.VISIBLE);
			createHintView.setOnClickListener(new WalletCardClickListener(this, 3));
		}
		AppUtils.disableTextInput(nameEdit);
		noteEdit.setText(walletData.note);
		AppUtils.disableTextInput(noteEdit);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		if (isNew)
		{
			getMenuInflater().inflate(R.menu.wallet_edit_add_menu, menu);
		}
		else
		{
			getMenuInflater().inflate(R.menu.wallet_edit_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_done)
		{
			// All whitespace is removed before the empty check, so a name of only spaces, such as
			// "   ", is rejected.
			if (nameEdit.getText().toString().replaceAll("\\s", "").equals(""))
			{
				Toast.makeText(this, R.string.Name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			}
			else
			{
				storedWallet.loadBaseWallet();
				// Both checks apply only when this wallet's currency differs from the base
				// wallet's; a zero base rate is reported first, naming the base currency code, and
				// then a zero rate on this wallet.
				if (storedWallet.walletSettings.rate.compareTo(BigDecimal.ZERO) == 0 && currencyState.currencyId != storedWallet.walletSettings.currencyId)
				{
					String message = getString(R.string.Wallet_ExchangeRateIsMissing, storedWallet.walletSettings.code);
					AppUtils.showMessageDialog(this, message, null, null);
				}
				else if (currencyState.rate.compareTo(BigDecimal.ZERO) == 0 && currencyState.currencyId != storedWallet.walletSettings.currencyId)
				{
					AppUtils.showMessageDialog(this, getString(R.string.Wallet_SetExchangeRate), null, null);
				}
				else
				{
					prefs.edit().putBoolean("useRateFromWeb", rateFromWebCheck.isChecked()).apply();
					// Clears the flag on the wallet loaded as base; if that is this same wallet,
					// the insert below sets the flag again.
					if (baseCheck.isChecked())
					{
						// Unset the current base wallet
						long baseId = storedWallet.walletId;
						ContentValues baseValues = new ContentValues();
						baseValues.put("WalletIsBase", Integer.valueOf(0));
						getContentResolver().update(DataProvider.walletsUri, baseValues, "_id = " + baseId, null);
					}
					// Trims the name and collapses inner whitespace, e.g. "  My   cash " becomes
					// "My cash".
					walletData.name = nameEdit.getText().toString().trim().replaceAll("\\s+", " ");
					walletData.note = noteEdit.getText().toString();
					walletData.excludeFromTotal = excludeCheck.isChecked();
					walletData.isBase = baseCheck.isChecked();
					walletData.isObsolete = obsoleteCheck.isChecked();
					// A USD wallet is saved with a rate of exactly 1, whatever the rate view
					// shows.
					if (currencyState.code.equals("USD"))
					{
						currencyState.rate = BigDecimal.ONE;
					}
					Context context = walletData.context;
					if (walletData.position == -1)
					{
						// A new wallet goes first, so the other positions move down by one
						Bundle bundle = new Bundle();
						bundle.putString("table_name", "Wallets");
						bundle.putString("column_name", "WalletPosition");
						context.getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ", bundle);
					}
					ContentResolver contentResolver = context.getContentResolver();
					Uri walletsUri = DataProvider.walletsUri;
					// After the other positions were shifted by one, the wallet takes the freed
					// position 0.
					if (walletData.position == -1)
					{
						walletData.position = 0;
					}
					ContentValues values = new ContentValues();
					// Amounts are stored as doubles, so BigDecimal precision beyond a double is
					// not kept.
					values.put("WalletAmount", Double.valueOf(walletData.amount.doubleValue()));
					values.put("WalletMaxAmount", Double.valueOf(walletData.maxAmount.doubleValue()));
					int excludeFromTotal = walletData.excludeFromTotal ? 1 : 0;
					DecimalFormat amountFormat = AppUtils.decimalFormat;
					values.put("WalletExcludeFromTotal", Integer.valueOf(excludeFromTotal));
					values.put("WalletName", walletData.name);
					values.put("WalletNote", walletData.note);
					values.put("WalletCurrencyID", Integer.valueOf(walletData.currencyId));
					values.put("WalletIsBase", Integer.valueOf(walletData.isBase ? 1 : 0));
					values.put("WalletIsObsolete", Integer.valueOf(walletData.isObsolete ? 1 : 0));
					values.put("WalletPosition", Integer.valueOf(walletData.position));
					String iconName = walletData.icon;
					// A null icon name is written as an explicit NULL so that the column is
					// cleared.
					if (iconName == null)
					{
						values.putNull("WalletIcon");
					}
					else
					{
						values.put("WalletIcon", iconName);
					}
					byte[] iconBlob = walletData.iconBlob;
					if (iconBlob == null)
					{
						values.putNull("WalletIconBlob");
					}
					else
					{
						values.put("WalletIconBlob", iconBlob);
					}
					int walletId = walletData.walletId;
					// An existing wallet sends its _id with the insert; in both cases the id is
					// read back from the last segment of the returned URI.
					if (walletId != 0)
					{
						values.put("_id", Integer.valueOf(walletId));
					}
					walletData.walletId = Integer.parseInt(contentResolver.insert(walletsUri, values).getLastPathSegment());
					// Saves the currency, including any rate set through the keypad or forced to 1
					// above.
					currencyState.save();
					// A blob icon is written to the cache as WalletIcon_<id>, e.g. WalletIcon_12,
					// and Picasso's entry for that file is invalidated so it reloads the image.
					if (walletData.icon == null)
					{
						AppUtils.cacheBitmap(this, walletData.iconBlob, "WalletIcon_" + walletData.walletId);
						File cacheFile = new File(getCacheDir() + "/WalletIcon_" + walletData.walletId);
						Picasso.get().invalidate(cacheFile);
					}
					// When the wallet now uses a resource icon, any cached blob file under its id
					// is removed.
					if (walletData.hasIcon)
					{
						if (walletData.icon != null)
						{
							AppUtils.deleteFile(getCacheDir() + "/WalletIcon_" + walletData.walletId);
						}
					}
					if (isNew)
					{
						Toast.makeText(this, R.string.Wallet_created, Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this, R.string.Wallet_changed, Toast.LENGTH_SHORT).show();
					}
					// RESULT_OK tells the calling screen that wallets changed.
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}
		else if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
		}
		else if (item.getItemId() == R.id.action_delete)
		{
			// Returns false straight away, without calling super, so a base wallet is never
			// deleted here.
			if (walletData.isBase)
			{
				Toast.makeText(this, R.string.Cannot_delete_base_wallet, Toast.LENGTH_SHORT).show();
				return false;
			}
			int walletId = walletData.walletId;
			Context context = walletData.context;
			// Counts records that use this wallet either as their wallet or as their paired
			// wallet; any such record blocks deletion.
			Cursor recordsCursor = context.getContentResolver()
				.query(DataProvider.recordsUri, new String[]{"Records._id"},
							 "Records.WalletID = " + walletId + " OR Records.PairedWalletID = " + walletId, null, null);
			int recordsNumber = recordsCursor.getCount();
			recordsCursor.close();
			if (recordsNumber > 0)
			{
				String message = context.getResources().getString(R.string.Cannot_delete_wallet_with_non_empty_records_list);
				AppUtils.showMessageDialog(context, message, null, null);
			}
			else
			{
				// The cached icon file is deleted and invalidated in Picasso before the wallet row
				// itself is removed.
				if (walletData.iconBlob != null)
				{
					File cacheFile = new File(context.getCacheDir() + "/WalletIcon_" + walletData.walletId);
					cacheFile.delete();
					Picasso.get().invalidate(cacheFile);
				}
				context.getContentResolver().delete(DataProvider.walletsUri, "_id = " + walletId, null);
				// Also removes the deleted wallet's id from the stored "FilterWallets" column.
				AppUtils.removeIdFromColumn(walletId, context, "FilterWallets");
				Toast.makeText(context, R.string.Wallet_deleted, Toast.LENGTH_SHORT).show();
				if (walletData.hasIcon)
				{
					AppUtils.deleteFile(getCacheDir() + "/WalletIcon_" + walletData.walletId);
				}
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the wallet's currency into currencyState and binds the spinner; a new wallet starts on
	 * the base wallet's currency, an existing one on its own, and !isNew is passed to the binder.
	 */
	public final void updateCurrencySpinner()
	{
		currencyState = new Currency();
		currencyState.loadById(walletData.currencyId);
		CategoriesContext currencyContext = new CategoriesContext(this, 26);
		new CurrencySpinnerBinder(currencySpinner, this, isNew ? storedWallet.currencyId : walletData.currencyId, !isNew,
															currencyContext).load();
	}

	/**
	 * The rate is formatted with 7 as the minor-unit count and then stripped of trailing zeros.
	 */
	public final void updateRateView()
	{
		String formatedRate = AppUtils.formatAmount(currencyState.rate, 7, true);
		rateView.setText(AppUtils.stripTrailingZeros(formatedRate));
	}

}
