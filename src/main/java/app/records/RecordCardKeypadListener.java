package app.records;

import android.inputmethodservice.KeyboardView;
import android.view.View;

import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.Records.RecordCard;
import sql.SelectionBuilder;

import java.math.BigDecimal;

public final class RecordCardKeypadListener implements KeyboardView.OnKeyboardActionListener {
    public final RecordCard card; // Reference to the parent record card
    public final String decimalSeparator; // Separator for decimal points based on locale

    public RecordCardKeypadListener(RecordCard card) {
        this.card = card; // Reference to the record card
        decimalSeparator = AppUtils.getDecimalSeparator2(); // Get decimal separator based on user locale
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
        // Hide the keyboard when the specific key code is pressed
        if (primaryCode == 400) // Check for hide keyboard key
        {
            card.keyboardView.setVisibility(View.GONE); // Hide the keyboard
            card.rootView.setVisibility(View.VISIBLE); // Show the UI elements
            return; // Exit the method
        }

        // Clear the amount text if it currently shows zero
        if (card.amountText.getText().toString().equals("0")) {
            card.amountText.setText(""); // Clear to allow new input
            if (primaryCode == 0) { // Zero pressed on zero keeps zero
                card.amountText.setText("0");
                return;
            }
        }

        String pressedKey = Integer.toString(primaryCode); // Convert code to string

        // Handle number input
        if (primaryCode >= 0 && primaryCode <= 9) { // Check if the pressed code is a digit

            // Determine if the current text contains a decimal point
            if (card.amountText.getText().toString().contains(decimalSeparator)) {
                final int sepIndex = card.amountText.getText().toString().indexOf(decimalSeparator);
                final String decimalPart = card.amountText.getText().toString().substring(sepIndex + 1); // Get the decimal part

                // Prevent adding more digits than the allowed decimal places
                if (decimalPart.length() == card.currencyInfo.minorUnits) return;

                // Append the pressed key to the text
                card.amountText.setText(card.amountText.getText().toString() + pressedKey);
            } else {
                // Reformat the whole number with the new digit
                card.amountText.setText(AppUtils.formatAmount(BigDecimal.valueOf(AppUtils
                        .parseLocalNumber(card.amountText.getText().toString() + pressedKey)), card.currencyInfo.minorUnits, true));
            }
        } else if (primaryCode == 100) { // Handle delete key press
            if (card.amountText.getText().toString().length() > 1) { // Check if there is text to delete
                // Remove the last character from the text
                if (card.amountText.getText().toString().contains(decimalSeparator)) {
                    card.amountText.setText(card.amountText.getText().toString().substring(0, card.amountText.getText().toString().length() - 1));
                } else {
                    // Reformat the whole number without the last digit
                    card.amountText.setText(AppUtils.formatAmount(BigDecimal.valueOf(AppUtils
                            .parseLocalNumber(card.amountText.getText().toString().substring(0, card.amountText.getText().toString().length() - 1))), card.currencyInfo.minorUnits, true));
                }
            } else {
                card.amountText.setText("0"); // Reset to zero if there is no text
            }
        } else if (primaryCode == 200) { // Handle clear key press
            card.amountText.setText("0"); // Reset text to zero
        } else if (primaryCode == 300) { // Handle decimal input
            // Ensure the decimal separator is added only if applicable
            if (!card.amountText.getText().toString().contains(decimalSeparator) && card.currencyInfo.minorUnits != 0) {
                if (card.amountText.getText().toString().equals("")) {
                    card.amountText.setText(SelectionBuilder.concat("0", decimalSeparator)); // Add leading zero if empty
                    return; // Exit the method
                }
                card.amountText.setText(card.amountText.getText() + decimalSeparator); // Append the decimal separator
            } else {
                return; // Nothing changed
            }
        }

        // Update the record amount based on the current input text
        double localAmount = AppUtils.parseLocalNumber(card.amountText.getText().toString());
        card.tempRecord.baseAmount = BigDecimal.valueOf(localAmount); // Convert to BigDecimal
        if (card.rateConverter == null) card.setupRateConverter(false); // Setup rate converter if null

        // Update the rate converter with the new amount
        ((Record) card.rateConverter.record).baseAmount = card.tempRecord.baseAmount;
        card.rateConverter.refresh(); // Update the rate conversion
        ((PurchaseItem) card.tempRecord.purchaseItems.get(0)).amount = card.tempRecord.baseAmount; // Update the amount in the first purchase item
    }

    /**
     * Called when a key is pressed. This method currently is a placeholder
     * and does not perform any action.
     *
     * @param primaryCode The key code of the pressed key
     */
    @Override
    public void onPress(int primaryCode) {
        // Currently no action is taken on key press
    }

    /**
     * Called when a key is released. This method currently is a placeholder
     * and does not perform any action.
     *
     * @param primaryCode The key code of the released key
     */
    @Override
    public void onRelease(int primaryCode) {
        // Currently no action is taken on key release
    }

    /**
     * Called when text is input through the keyboard. This method is currently not
     * implemented and does not perform any action.
     *
     * @param text The text input from the keyboard
     */
    @Override
    public void onText(CharSequence text) {
        // Currently no action is taken when text is input
    }

    /**
     * Called when a swipe down gesture is detected. Hides the keyboard.
     */
    @Override
    public void swipeDown() {
        card.keyboardView.setVisibility(View.GONE); // Hide the keyboard
    }

    /**
     * Called when a swipe left gesture is detected. Hides the keyboard.
     */
    @Override
    public void swipeLeft() {
        card.keyboardView.setVisibility(View.GONE); // Hide the keyboard
    }

    /**
     * Called when a swipe right gesture is detected. Hides the keyboard.
     */
    @Override
    public void swipeRight() {
        card.keyboardView.setVisibility(View.GONE); // Hide the keyboard
    }

    /**
     * Called when a swipe up gesture is detected. Hides the keyboard.
     */
    @Override
    public void swipeUp() {
        card.keyboardView.setVisibility(View.GONE); // Hide the keyboard
    }
}
