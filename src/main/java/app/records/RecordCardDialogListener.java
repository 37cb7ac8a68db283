package app.records;

import android.content.DialogInterface;

import com.dortezo.oleg.wallets.Records.RecordCard;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Listener for dialog actions in a financial record card context.
 * Performs rate and amount calculations based on the selected action.
 * Implements OnClickListener to handle dialog button clicks.
 */
public final class RecordCardDialogListener implements DialogInterface.OnClickListener {
    public final int action; // Action code for different dialog actions
    public final RecordCard card; // Reference to the parent record card
    public final BigDecimal amount; // Amount related to the dialog action

    /**
     * Constructs a RecordCardDialogListener with specified parameters.
     *
     * @param card Reference to the record card
     * @param amount The amount related to the action
     * @param action Action code indicating the type of action
     */
    public RecordCardDialogListener(RecordCard card, BigDecimal amount, int action) {
        this.action = action;
        this.card = card;
        this.amount = amount;
    }

    /**
     * Handles click events on dialog buttons.
     * Discriminates the action based on the provided action code and performs relevant operations.
     *
     * @param dialog The dialog that received the click
     * @param which The button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Recalculate rate
                card.recalculateRate(amount);
                dialog.dismiss();
                break;
            case 1:
                // Derive the source wallet rate from the amount and pass it to the converter.
                BigDecimal sourceConvertedAmount = amount.multiply(card.tempRecord.currencyRate).divide(card.tempRecord.baseAmount, 7, RoundingMode.HALF_DOWN);
                card.sourceWallet.currencyRate = sourceConvertedAmount;
                card.rateConverter.applyAmount(sourceConvertedAmount);
                dialog.dismiss();
                break;
            case 2:
                // Derive the rate from the paired wallet's currency and pass it to the converter.
                BigDecimal pairedConvertedAmount = card.pairedWallet.walletSettings.rate.multiply(card.tempRecord.baseAmount).divide(amount, 7, RoundingMode.HALF_DOWN);
                card.rateConverter.applyAmount(pairedConvertedAmount);
                dialog.dismiss();
                break;
            default:
                // Update the converter's amount with the calculated paired amount.
                BigDecimal calculatedPairedAmount = amount.divide(card.tempRecord.baseAmount.divide(card.sourceWallet.currencyRate, 7, RoundingMode.HALF_DOWN), 7, RoundingMode.HALF_DOWN);
                card.rateConverter.applyRate(calculatedPairedAmount);
                dialog.dismiss();
        }
    }
}
