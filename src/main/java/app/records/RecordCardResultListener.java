/*
 * Receives an activity result for a record card. On RESULT_OK with data, it replaces the card's
 * discount info with one loaded for the returned discount_id (0 if absent) and copies that id into
 * the card's temporary record. Only a positive id updates the discount name text and the discount
 * view.
 */
package app.records;

import android.app.Activity;
import android.content.Intent;

import com.dortezo.oleg.wallets.Records.RecordCard;

import app.discount.AccountItem;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RecordCardResultListener implements ActivityResultCallback {


    /**
     * RecordItemAdapter holds two instances of this class and uses them only to reach this card.
     */
    public final RecordCard card;

    public RecordCardResultListener(RecordCard card) {
        this.card = card;
    }


    @Override
    public void onActivityResult(Object o) {
        if (((ActivityResult)o).getResultCode() == Activity.RESULT_OK) {

            Intent data = ((ActivityResult)o).getData();
            if (data != null) {
                card.discountInfo = new AccountItem(card);

                card.discountInfo.discountId = data.getIntExtra("discount_id", 0);

                card.discountInfo.load();
                if ((card.tempRecord.discountId = card.discountInfo.discountId) > 0) {
                    card.discountNameText.setText(card.discountInfo.name);



                    card.updateDiscountView(true);
                }
            }


        }

    }
}
