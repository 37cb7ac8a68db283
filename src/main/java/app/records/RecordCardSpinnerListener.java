package app.records;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.R;
import database.AppDatabase;
import app.ui.wallets.SelectionState;
import app.ui.wallets.WalletAdapter;

import java.util.ArrayList;

/**
 * Listener for wallet selection in the RecordCard UI.
 * Implements the OnItemSelectedListener interface to handle changes
 * in source and paired wallet selections.
 */
public final class RecordCardSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int action; // Action code for different onItemSelected actions
    public final RecordCard card; // Reference to the parent record card

    /**
     * Constructs a RecordCardSpinnerListener with specified parameters.
     *
     * @param card Reference to the record card
     * @param action Action code indicating the type of action
     */
    public RecordCardSpinnerListener(RecordCard card, int action) {
        this.action = action;
        this.card = card;
    }

    /**
     * Handles callback when an item in the spinner is selected.
     * Updates the paired wallet or source wallet based on the action code.
     *
     * @param parent The AdapterView where the selection happened
     * @param view The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id The row id of the item that was selected
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(action) {

            case 0:
                // Update the paired wallet based on the selected item in the spinner
                card.pairedWallet = (SelectionState) parent.getItemAtPosition(position);
                card.tempRecord.pairedWalletId = card.pairedWallet.walletId; // Store the paired wallet's ID

                // Determine if rate conversion needs to be set up based on currency IDs
                if (card.pairedCurrencyId != card.pairedWallet.currencyId) {
                    card.setupRateConverter((card.pairedWallet.currencyId != card.sourceWallet.currencyId));
                }
                card.pairedCurrencyId = card.pairedWallet.currencyId; // Update to the current paired currency ID
                break;

            default:
                // Update the source wallet based on the selected item in the spinner
                card.sourceWallet = (SelectionState) parent.getItemAtPosition(position);
                card.tempRecord.walletId = card.sourceWallet.walletId; // Store the source wallet's ID
                int selectedPosition = 0;

                // Update the currency picker with the selected wallet's currency ID
                if (card.userInteracted) {
                    card.currencyPicker.selectCurrency(card.sourceWallet.currencyId);

                    // Logic to determine whether to set up rate conversion based on the transaction direction
                    if (!card.tempRecord.direction.equals("~")) {

                        // If not a transfer, no conversion is set up
                        card.setupRateConverter(false);
                    } else if (card.pairedWallet.walletId != 0) { // Check if a valid paired wallet is selected
                        // Determine if the paired wallet's currency ID matches the source wallet's
                        if (card.pairedWallet.currencyId == card.sourceWallet.currencyId) {
                            card.setupRateConverter(false); // Same currency, no conversion needed
                        } else if (card.pairedWallet.currencyId != card.tempRecord.currencyId && card.pairedWallet.currencyId != 0) {
                            // The paired wallet's currency differs from the record's currency and is set
                            card.setupRateConverter(true); // Different currency, setup rate converter
                        } else if (card.pairedWallet.currencyId == 0) {
                            card.setupRateConverter(false); // No currency set, no conversion needed
                        }
                    }
                }

                // If the transaction is a transfer, populate the paired wallet spinner with available wallets
                if (card.tempRecord.direction.equals("~")) {
                    String clause = "WalletIsObsolete = 0 AND Wallets._id != " + card.tempRecord.walletId; // Exclude the source wallet from the paired options
                    Cursor cursor = card.getContentResolver().query(DataProvider.walletsUri, AppDatabase.walletColumns, clause, null, "WalletPosition");

                    ArrayList<SelectionState> pairedState = new ArrayList<>(); // List to hold paired wallet states
                    int _position = -1; // Initialize position tracker
                    while(cursor.moveToNext()) {
                        SelectionState state = new SelectionState(card, cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

                        // Fetch and populate paired wallet data
                        state.reloadCurrentWallet();

                        pairedState.add(state); // Add to the list
                        _position++;

                        // Set selected position based on the paired wallet ID
                        if (cursor.getInt(cursor.getColumnIndexOrThrow("_id")) == card.tempRecord.pairedWalletId) selectedPosition = _position;
                    }
                    cursor.close();

                    // Create and set up the adapter for the paired wallet spinner
                    ArrayAdapter<SelectionState> pairedAdapter = new WalletAdapter(card, pairedState, card.getDirectionColor());
                    pairedAdapter.setDropDownViewResource(R.layout.item_wallet);
                    card.pairedWalletSpinner.setAdapter(pairedAdapter);
                    card.pairedWalletSpinner.setSelection(selectedPosition); // Set the selected position
                    card.pairedWalletSpinner.setOnItemSelectedListener(new RecordCardSpinnerListener(card, 0)); // Update the paired state
                }
        }
    }

    /**
     * Callback method triggered when the selection is cleared.
     * This method is currently empty.
     *
     * @param parent The AdapterView where the selection happened
     * @see android.widget.AdapterView.OnItemSelectedListener
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
