/*
 * RecyclerView adapter with two unrelated kinds of rows, fixed by which constructor is used. Kind
 * 0 shows category chips from a LinkedList of CategoryRecord, with amounts in the base currency;
 * kind 1 shows paid features with a purchase button. The three Object fields change meaning with
 * kind, and the item count, view creation and binding all switch on kind and cast the fields to
 * match. A field read with the other kind's type therefore fails with ClassCastException.
 */
package app.dashboard;

import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import app.gallery.AppUtils;
import app.gallery.OptionClickListener;
import app.ui.currency.Currency;
import app.ui.support.PeriodPickerCallback;
import database.SqlStrings;
import features.PaidFeature;
import features.FeatureViewHolder;
import prefs.PreferenceNames;
import androidx.recyclerview.widget.RecyclerView;


public final class FeaturesAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the constructors: 1 for the paid-features constructor and 0 for the records
     * constructor.
     */
    public final int kind;
    public final Object source;    // kind 0: LinkedList<CategoryRecord>, kind 1: PaidFeaturesActivity
    public final Object list;      // kind 0: DashboardRecordCallbacks, kind 1: ArrayList<PaidFeature>
    public final Object helper;    // kind 0: Currency, kind 1: PeriodPickerCallback

    public FeaturesAdapter(PaidFeaturesActivity activity,
                           ArrayList features,
                           PeriodPickerCallback updateButtonText_) {
        super();
        this.kind = 1;
        this.source = activity;
        this.list = features;
        this.helper = updateButtonText_;
    }

    @Override
    public int getItemCount() {
        switch (this.kind) {
            case 0:
                // Kind 0 counts the records in source; in that kind, list holds the callbacks
                // rather than data.
                return ((LinkedList) this.source).size();
            default:
                return ((ArrayList) this.list).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0: {
                ChipViewHolder chipHolder = (ChipViewHolder) holder;

                Chip chip = chipHolder.chip;
                LinkedList source = (LinkedList) this.source;
                String title = ((CategoryRecord) source.get(position)).label;

                chip.setText(title);

                TextView priceView = chipHolder.priceView;

                String str = Integer.toString(((CategoryRecord) source.get(position)).sortOrder);
                SpannableString content = new SpannableString(str);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the underline covers exactly the
                // current text.
                content.setSpan(new UnderlineSpan(), 0, str.length(), 33);

                priceView.setText((CharSequence) content);
                // Tapping the underlined sort order passes this adapter and the row position to an
                // OptionClickListener with code 1.
                priceView.setOnClickListener(new OptionClickListener(this, position, 1));

                TextView titleView = chipHolder.titleView;
                // Uses the minorUnits of the Currency loaded in the records constructor, so every
                // row is formatted with the same base currency.
                String price = AppUtils.formatAmount(((CategoryRecord) source.get(position)).amount,
                        ((Currency) this.helper).minorUnits, false);
                titleView.setText(price);

                return;
            }
            default: {
                FeatureViewHolder h = (FeatureViewHolder) holder;
                ArrayList items = (ArrayList) this.list;

                PaidFeature item = (PaidFeature) items.get(position);
                PaidFeaturesActivity context = (PaidFeaturesActivity) this.source;
                String title = context.getString(R.string.title_paidFeatureDetails);
                // The title and description are the same fixed strings for every row; only the
                // button text uses the item's price.
                h.titleView.setText(title);

                item = (PaidFeature) items.get(position);
                title = context.getString(R.string.hint_paidFeatureDetails);
                h.descriptionView.setText(title);

                // Mode 0 is Context.MODE_PRIVATE. The hide_ads flag, false when absent, decides
                // whether the button is offered.
                SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0);

                item = (PaidFeature) items.get(position);
                boolean hideAds = prefs.getBoolean("hide_ads", false);

                Button button = h.purchaseButton;
                // Once hide_ads is set, every feature row shows a disabled already-purchased
                // button, whichever feature it is; otherwise a tap goes to an OptionClickListener
                // with code 3.
                if (!hideAds) {
                    button.setEnabled(true);
                    button.setText(context.getString(R.string.button_title_paidFeatureDetails, item.price));
                    button.setOnClickListener(new OptionClickListener(this, position, 3));
                } else {
                    button.setEnabled(false);
                    button.setText(context.getString(R.string.button_title_alreadyPurchased));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the layout and holder class depend only on kind.
        switch (this.kind) {
            case 0: {
                View v = SqlStrings.inflate(parent, R.layout.category_chip, parent, false);
                return new ChipViewHolder(v);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View v = inflater.inflate(R.layout.feature_item, parent, false);
                return new FeatureViewHolder(v);
            }
        }
    }

    /**
     * Records constructor: the Currency is loaded once here, so rows bound later all use the base
     * currency in effect at construction.
     */
    public FeaturesAdapter(LinkedList records, DashboardRecordCallbacks listener) {
        super();
        this.kind = 0;
        this.source = records;
        this.list = listener;
        this.helper = new Currency();
        ((Currency) this.helper).loadBaseCurrency();
    }
}
