/*
 * Fills a list or spinner with wallet rows drawn from SelectionState items. Each row shows an
 * icon, the wallet name and a signed amount with its currency symbol. The normal view and the
 * drop-down view are built by the same method, and every row gets one background color chosen when
 * the adapter is created.
 */
package app.ui.wallets;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.gallery.AppUtils;

import com.squareup.picasso.Picasso;

public final class WalletAdapter extends ArrayAdapter {
    public final Context context;
    public final ArrayList items;
    public final int backgroundColor;

    /**
     * num is unboxed, so it must not be null; zero means "use the theme color".
     */
    public WalletAdapter(Context context, ArrayList arrayList, Integer num) {
        super(context, R.layout.item_wallet, R.id.name_in_list, arrayList);
        this.context = context;
        this.items = arrayList;
        if (num.intValue() != 0) {
            this.backgroundColor = num;
        } else {
            // The theme-derived color is read from AppUtils right after applyThemeColors runs with
            // this context.
            AppUtils.applyThemeColors(context);
            this.backgroundColor = AppUtils.themeAttrColor;
        }
    }

    /**
     * Recycled views keep the background color set when they were first inflated, so only fresh
     * views are colored here.
     */
    public final View getRowView(int i, View view, ViewGroup viewGroup) {
        Context context = this.context;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet, viewGroup, false);
            view.setBackgroundColor(this.backgroundColor);
            ((TextView) view.findViewById(R.id.name_in_list)).setBackgroundColor(this.backgroundColor);
        }
        SelectionState selectionState = (SelectionState) this.items.get(i);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_in_list);
        // A named icon is looked up as a drawable resource by name. Any pending Picasso load for
        // this recycled ImageView is cancelled so it cannot overwrite the new image. Without a
        // name, iconBlob must be non-null because its length is read.
        if (selectionState.icon != null) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageResource(context.getResources().getIdentifier(selectionState.icon, "drawable", context.getPackageName()));
        } else {
            byte[] bArr = selectionState.iconBlob;
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bArr, 0, bArr.length));
        }
        ((TextView) view.findViewById(R.id.name_in_list)).setText(selectionState.name);
        TextView textView = (TextView) view.findViewById(R.id.wallet_listItemViewSubTitle);
        TypedValue typedValue = new TypedValue();
        // Only negative amounts take the accent color, so zero shows in the normal amount color.
        if (selectionState.amount.compareTo(BigDecimal.ZERO) < 0) {
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        } else {
            context.getTheme().resolveAttribute(R.attr.textColorAmount, typedValue, true);
        }
        textView.setTextColor(typedValue.data);
        textView.setText(context.getResources().getString(R.string.amount_with_suffix, AppUtils.formatAmount(selectionState.amount, selectionState.minorUnits, true), selectionState.currencySymbol));
        return view;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * The spinner's drop-down list reuses the same row layout and binding as the closed view.
     */
    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return getRowView(i, view, viewGroup);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return getRowView(i, view, viewGroup);
    }
}
