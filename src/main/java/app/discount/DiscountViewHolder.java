/*
 * Holds the icon, name and extra text views of one discount list row, looked up once when the
 * holder is built.
 */
package app.discount;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dortezo.oleg.wallets.R;

public final class DiscountViewHolder extends ViewHolder {
   public final ImageView icon;
   public final TextView nameView;
   public final TextView additionalTextView;

   public DiscountViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.icon_in_list);
      // A layout without one of these ids makes the constructor throw here, not later during
      // binding.
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.icon_in_list)");
      this.icon = (ImageView)found;
      found = view.findViewById(R.id.name_in_list);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.name_in_list)");
      this.nameView = (TextView)found;
      found = view.findViewById(R.id.additionalTextField);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.additionalTextField)");
      this.additionalTextView = (TextView)found;
   }
}
