/*
 * Fills currency spinner cells for a SimpleAdapter, taking the background colour and resources
 * from a CurrencyDataReader.
 */
package app.ui.currency;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

public final class FlagViewBinder implements SimpleAdapter.ViewBinder {

    public final CurrencyDataReader holder;

    public FlagViewBinder(CurrencyDataReader holder) {
        this.holder = holder;
    }

    @Override
    public final boolean setViewValue(View view, Object obj, String str) {
        // Text cells get the holder's background colour; the flag cell resolves a drawable by name.
        if(view.getId() == R.id.spinner_currencies_name || view.getId() == R.id.spinner_currencies_value) {
            TextView tv = (TextView) view;
            // holder.code is taken as an ARGB colour; the default 0 is fully transparent.
            view.setBackgroundColor(holder.code);
            tv.setText((String) obj);
        } else if(view.getId() == R.id.spinner_currencies_drawable) {
            ImageView iv = (ImageView) view;
            String currencySymbol = (String) obj;
            // getIdentifier returns 0 when no drawable has that name.
            iv.setImageResource(
                    ((Context) holder.owner).getResources().getIdentifier(currencySymbol,
                            "drawable",
                            ((Context) holder.owner).getPackageName()));
        }
        // True for every view, even unmatched ids, so SimpleAdapter never applies its own binding.
        return true;
    }
}
