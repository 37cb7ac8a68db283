package app.records;

import android.app.Activity;
import android.content.Intent;

import com.dortezo.oleg.wallets.Records.RecordCard;

import discounts.AccountItem;
import result.LauncherResult;
import result.ResultCallback;

public final class RecordCardResultListener implements ResultCallback {


    public final RecordCard card;

    public RecordCardResultListener(RecordCard card) {
        this.card = card;
    }


    @Override
    public void onResult(Object o) {
        if (((LauncherResult)o).resultCode == Activity.RESULT_OK) {

            Intent data = ((LauncherResult)o).data;
            if (data != null) {
                card.discountInfo = new AccountItem(card);

                card.discountInfo.discountId = data.getIntExtra("discount_id", 0);

                card.discountInfo.apply();
                if ((card.record.discountId = card.discountInfo.discountId) > 0) {
                    card.discountNameText.setText(card.discountInfo.name);



                    card.updateDiscountView(true);
                }
            }


        }

    }
}
