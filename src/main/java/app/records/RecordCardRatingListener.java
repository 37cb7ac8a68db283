/*
 * Keeps the card's working record in step with its rating bar: every change, from the user or from
 * code since fromUser is ignored, stores the value on tempRecord and reveals the clear icon.
 */
package app.records;

import android.view.View;
import android.widget.RatingBar;

import com.dortezo.oleg.wallets.Records.RecordCard;

public final class RecordCardRatingListener implements RatingBar.OnRatingBarChangeListener
{
    public final RecordCard card; // Reference to the parent record card

    public RecordCardRatingListener(RecordCard card)
    {
        this.card = card;
    }

    @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Store the rating in the record
        card.tempRecord.rating = rating;

        ratingBar.setRating(rating);
        card.ratingClearIcon.setVisibility(View.VISIBLE);
    }
}
