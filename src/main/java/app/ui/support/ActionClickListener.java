package app.ui.support;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dashboard.ButtonViewHolder;
import app.filter.FilterItemHolder;
import app.records.RecordsFragment;
import app.settings.FontSizeSettings;

import com.dortezo.oleg.wallets.App.AboutThisApp;
import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrencyCard;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.R;
import com.google.android.gms.internal.ads.nd;

import java.util.LinkedHashMap;

/**
 * One click listener for many owners; kind picks what owner is and what a click does: 3 closes the
 * about screen, 4 opens the paid features screen from the note next to a banner ad, 5 ticks a
 * category of a category list (ItemAdapter), 6 opens the calculator on the currency card's rate,
 * 10 opens the icon picker of the filter card, 11 opens the category list to pick the category of
 * a filter row (request code 333 for expense rows, 22 for income rows), 14 adds the tag typed in a
 * chip row (an unknown name becomes a new tag) as a chip, 7 and 8 are the dashboard's add-record
 * and template buttons, 13 the records list's period and filter buttons (they open the saved
 * filters).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                ((AboutThisApp) this.owner).finish();
                return;
            // The note next to the banner ad (AppUtils.showBannerAd) opens the paid features
            // screen, where the ads can be turned off.
            case 4: {
                android.app.Activity activity = (android.app.Activity) this.owner;
                activity.startActivity(new Intent(activity, com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity.class));
                return;
            }
            case 6: {
                // The rate is edited with 7 decimal places; the card's launcher takes the result.
                CurrencyCard currencyCard = (CurrencyCard) this.owner;
                Intent rateIntent = new Intent(currencyCard, Calculator.class);
                rateIntent.putExtra("AmountValue", currencyCard.currency.rate);
                rateIntent.putExtra("ExchangeRateDecimalPlaces", 7);
                rateIntent.putExtra("Header", currencyCard.getString(R.string.app_wallet_exchange_rate) + ", " + currencyCard.currency.code);
                currencyCard.launcher.launch(rateIntent);
                return;
            }
            case 5: {
                // A category's check box in ItemAdapter's list: the row's category follows the
                // box, and the list's listener hears of it.
                app.categories.list.ItemViewHolder row = (app.categories.list.ItemViewHolder) this.owner;
                row.adapter.items.get(row.getBindingAdapterPosition()).selected = row.checkBox.isChecked();
                row.adapter.clickListener.onItemClick(row.adapter.items.get(row.getBindingAdapterPosition()));
                return;
            }
            case 7:
                // The dashboard's add-record button opens a new expense.
                ((MainActivity) ((ButtonViewHolder) this.owner).activity).getListFragment().openNewRecord("-");
                return;
            case 8:
                // The dashboard's template button opens the templates dialog.
                ((MainActivity) ((ButtonViewHolder) this.owner).activity).showMasterDialog();
                return;
            case 10: {
                FilterCard card = (FilterCard) this.owner;
                card.iconPicker = new nd(card, card.imageView, card.filter);
                return;
            }
            case 11: {
                FilterItemHolder holder = (FilterItemHolder) this.owner;
                // The category list hands back its own intent, so Source comes back with the id.
                Intent intent = new Intent(holder.card, CategoriesActivity.class);
                holder.state.direction = holder.type;
                intent.putExtra("Category", holder.state);
                intent.putExtra("RequestCode", holder.viewType);
                intent.putExtra("Source", Integer.toString(holder.rowView.getId()));
                holder.card.startActivityForResult(intent, holder.viewType);
                return;
            }
            case 13: {
                // The records list's period and filter buttons open the saved filters, whose result
                // (request 60) filters the list.
                RecordsFragment fragment = (RecordsFragment) this.owner;
                if (view.getId() == R.id.mfrbPeriod || view.getId() == R.id.mfrbFilter) {
                    fragment.activity.startActivityForResult(new Intent(fragment.activity, FiltersMenu.class), 60);
                }
                return;
            }
            case 14: {
                FontSizeSettings settings = (FontSizeSettings) this.owner;
                AutoCompleteTextView input = (AutoCompleteTextView) settings.primary;
                String name = input.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                AppCompatActivity activity = (AppCompatActivity) settings.owner;
                int tagId = 0;
                Cursor cursor = activity.getContentResolver().query(DataProvider.tagsUri, new String[]{"_id"}, "TagName = ?", new String[]{name}, null);
                while (cursor.moveToNext()) {
                    tagId = cursor.getInt(0);
                }
                cursor.close();
                if (tagId == 0) {
                    ContentValues values = new ContentValues();
                    values.put("TagName", name);
                    tagId = Integer.parseInt(activity.getContentResolver().insert(DataProvider.tagsUri, values).getLastPathSegment());
                }
                if (!((LinkedHashMap) settings.name).containsKey(tagId)) {
                    ((LinkedHashMap) settings.name).put(tagId, name);
                    settings.addChip(name, Integer.toString(tagId));
                }
                input.setText("");
                return;
            }
            default:
                return;
        }
    }
}
