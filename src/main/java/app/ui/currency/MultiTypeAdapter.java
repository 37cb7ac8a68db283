/*
 * Backs three RecyclerView lists with one adapter whose mode, fixed by the constructor, decides
 * how items and listener are cast. Every mode inflates currencies_list_item and registers the
 * adapter itself as the row click listener. onClick maps the clicked view to a position through
 * recycler, which onAttachedToRecyclerView stores, so the adapter must be attached before any
 * click arrives. Clicks then open CurrencyCard for a currency, or pass the item to the
 * CategoriesContext or DiscountsActivity listener.
 */
package app.ui.currency;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CategoriesContext;
import app.gallery.AppUtils;
import app.discount.AccountItem;
import app.discount.DiscountViewHolder;
import app.payments.CardActionListener;
import app.payments.PaymentViewHolder;

import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrencyCard;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;

// One adapter for three lists, chosen by mode: currencies (0), payments (1) and discounts (2).

public final class MultiTypeAdapter extends Adapter implements View.OnClickListener  {

    public final int mode;
    /**
     * Holds Currency, CardActionListener or AccountItem objects by mode; as a raw list, a wrong
     * element type only shows as a ClassCastException at use.
     */
    public final ArrayList items;
    public final
    AppCompatActivity activity;
    /**
     * CurrenciesActivity, CategoriesContext or DiscountsActivity by mode; onClick casts it back.
     */
    public final Object listener;
    /**
     * Null until onAttachedToRecyclerView; onClick needs it to turn a view into a position.
     */
    public RecyclerView recycler;

    public MultiTypeAdapter(CurrenciesActivity activity, ArrayList currenciesArray, CurrenciesActivity listener) {
        this.mode = 0;
        // Throws on a null list, naming currenciesArray.
        Intrinsics.checkNotNullParameter(currenciesArray, "currenciesArray");
        this.activity = activity;
        this.items = currenciesArray;
        this.listener = listener;
    }
    /**
     * Unlike the other two constructors, paymentItems gets no null check, and clicks go to a
     * CategoriesContext rather than the activity.
     */
    public MultiTypeAdapter(PaymentsActivity activity, ArrayList paymentItems, CategoriesContext clickListener) {
        this.mode = 1;

        this.activity = activity;
        this.items = paymentItems;
        activity.getTheme();
        this.listener = clickListener;
    }
    public MultiTypeAdapter(DiscountsActivity activity, ArrayList discountsItems, DiscountsActivity listener) {
        super();this.mode = 2;
        Intrinsics.checkNotNullParameter(discountsItems, "discountsArray");
        this.activity = activity;
        this.items = discountsItems;
        this.listener = listener;
    }

    /**
     * All three branches, and the default, return the list size.
     */
    @Override
    public int getItemCount() {
        switch(mode) {
            case 1:
                return items.size();
            case 0:
            default:
                return this.items.size();
            case 2:
                return this.items.size();
        }
    }

    @Override
    public void onClick(View view) {
        Number num;
        switch (this.mode) {
            case 0:
                // A null view or NO_POSITION, reported for a view no longer bound to an adapter
                // position, leaves currency null and the click is ignored.
                Currency currency =
                        view != null
                                ? (num = this.recycler.getChildAdapterPosition(view)).intValue() != RecyclerView.NO_POSITION
                                ? (Currency) this.items.get(num.intValue())
                                : null
                                : null;
                CurrenciesActivity currenciesActivity = (CurrenciesActivity) this.listener;
                if (currenciesActivity != null && currency != null) {
                    Intrinsics.checkNotNull(currency);

                    // Reading currencies before the activity has set it throws
                    // UninitializedPropertyAccessException.
                    ArrayList arrayList = currenciesActivity.currencies;
                    if (arrayList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencies");
                        throw null;
                    }
                    // Matches by currencyId, not by reference, and launches CurrencyCard with
                    // extra currency_id for the first match only; no match launches nothing.
                    for (Object obj : arrayList) {
                        Currency currency2 = (Currency) obj;
                        if (currency2.currencyId == currency.currencyId) {
                            Intent intent = new Intent(currenciesActivity, CurrencyCard.class);
                            intent.putExtra("currency_id", currency2.currencyId);
                            currenciesActivity.launcher.launch(intent);
                            break;
                        }
                    }
                    break;
                }
                break;
            case 1:
                // Fails with NullPointerException at once if recycler was never attached.
                this.recycler.getClass();
                int index = this.recycler.getChildAdapterPosition(view);
                if (index == RecyclerView.NO_POSITION) break;
                CardActionListener clickTarget = (CardActionListener) items.get(index);


                CategoriesContext categoriesContext = (CategoriesContext) this.listener;
                if (categoriesContext != null) {
                    categoriesContext.onItemClick(clickTarget);
                    break;
                }
                break;
            case 2:
                // Same null and NO_POSITION rules as the currency case; a resolved account goes to
                // DiscountsActivity.onItemClick.
                AccountItem account =
                        view != null
                                ? (num = this.recycler.getChildAdapterPosition(view)).intValue() != RecyclerView.NO_POSITION
                                ? (AccountItem) this.items.get(num.intValue())
                                : null
                                : null;
                DiscountsActivity discountsActivity = (DiscountsActivity) this.listener;
                if (discountsActivity != null && account != null) {
                    discountsActivity.onItemClick(account);
                    break;
                }
                break;
        } // switch
    } // void

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder view2;
        View createView;

        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Mode 0 inflates with the activity as context, the other modes with the parent's
                // context.
                createView = LayoutInflater.from((CurrenciesActivity) activity)
                        .inflate(R.layout.currencies_list_item, parent, false);
                createView.setOnClickListener(this);
                view2 = new CurrencyViewHolder(createView); break;
            case 1:
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.currencies_list_item, parent, false);
                createView.setOnClickListener(this);
                view2 = new PaymentViewHolder(createView); break;
            case 2:
                Intrinsics.checkNotNullParameter(parent, "parent");
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.currencies_list_item, parent, false);
                createView.setOnClickListener(this);
                view2 = new DiscountViewHolder(createView); break;
            default: view2 = null;

        }
        return view2;
    }

    /**
     * Each mode keeps the same reference; a mode outside 0 to 2 never stores it, leaving onClick
     * without a recycler.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recycler) {
        switch (mode) {
            case 0: this.recycler = recycler; break;
            case 1: this.recycler = recycler; break;
            case 2: this.recycler = recycler; break;
        } // switch
    } // void


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch(mode) {
            case 0:
                CurrenciesActivity currenciesActivity = (CurrenciesActivity) activity;
                CurrencyViewHolder spinnerHolder = (CurrencyViewHolder) holder;
                // Same "code, symbol" text as Currency.getName; the icon name resolves through
                // getIdentifier, which gives 0 for a missing drawable.
                String name = ((Currency) this.items.get(position)).code + ", " + ((Currency) this.items.get(position)).symbol;
                spinnerHolder.name.setText(name);
                Resources resources = currenciesActivity.getResources();
                int iconId = resources.getIdentifier(
                        ((Currency) this.items.get(position)).icon, "drawable",
                        (currenciesActivity).getPackageName());
                spinnerHolder.icon.setImageResource(iconId);
                break;
            case 1:
                PaymentsActivity paymentsActivity = (PaymentsActivity) activity;
                PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
                // a named drawable if set, otherwise the stored image bytes
                if (((CardActionListener) items.get(position)).icon != null) {
                    // Cancels any Picasso request still pending for this ImageView, so a load
                    // started for an earlier item bound to this holder cannot later replace the
                    // drawable set here.
                    Picasso.get().cancelRequest(paymentViewHolder.iconView);
                    paymentViewHolder.iconView.setImageResource(paymentsActivity.getResources().getIdentifier(
                            ((CardActionListener) items.get(position)).icon, "drawable", paymentsActivity.getPackageName()));
                } else
                    AppUtils.loadCachedImage(paymentsActivity,
                            "PaymentIcon_" + ((CardActionListener) items.get(position)).id,
                            paymentViewHolder.iconView,
                            ((CardActionListener) items.get(position)).iconBlob);
                final String title = ((CardActionListener) items.get(position)).name;
                paymentViewHolder.titleView.setText(title);
                // setText above runs on every bind, so the " (Closed)" suffix never piles up on a
                // recycled holder.
                if (((CardActionListener) items.get(position)).closed) {
                    paymentViewHolder.titleView.append( " (Closed)");
                }

                break;
            case 2:
                DiscountsActivity discountsActivity = (DiscountsActivity) activity;

                // The amount is formatted with the discount currency's minorUnits and then placed
                // with its symbol into discount_savings_curr.
                String savingsInCurr = discountsActivity.getResources().getString(
                        R.string.discount_savings_curr,
                        AppUtils.formatAmount(
                                ((AccountItem) items.get(position)).totalSaved,
                                ((AccountItem) items.get(position)).getDiscountCurrency().minorUnits, true),
                        ((AccountItem) items.get(position)).getDiscountCurrency().symbol);
                Intrinsics.checkNotNullExpressionValue(
                        savingsInCurr,
                        "activity.resources.getSt\u2026urrency?.symbol\n        )");

                DiscountViewHolder discountHolder = (DiscountViewHolder) holder;
                String discountName = ((AccountItem) items.get(position)).name;
                discountHolder.nameView.setText(discountName);

                discountHolder.additionalTextView.setText(savingsInCurr);

                // a named drawable if no image bytes are stored
                if (((AccountItem) items.get(position)).iconBlob.length == 0) {
                    // Cancelled for the same reason as in the payments case.
                    Picasso.get().cancelRequest(discountHolder.icon);
                    discountHolder.icon.setImageResource(discountsActivity.getResources().getIdentifier(
                            ((AccountItem) items.get(position)).icon, "drawable", discountsActivity.getPackageName()));
                } else
                    AppUtils.loadCachedImage(discountsActivity,
                            "DiscountIcon_" + ((AccountItem) items.get(position)).discountId,
                            discountHolder.icon,
                            ((AccountItem) items.get(position)).iconBlob);
                break;

        }
    }
}
