package app.discount;

import D0.p0_2;

import D4.h_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, name and extra-text views of one list row, looked up once when the holder is
 * created.
 */
public final class DiscountViewHolder extends p0_2 {
   public final ImageView icon;
   public final TextView nameView;
   public final TextView additionalTextView;

   public DiscountViewHolder(View view) {
      super(view);
      // The row layout must contain all three views; each lookup is checked right after it.
      View found = view.findViewById(2131296786);
      h_2.d("itemView.findViewById(R.id.icon_in_list)", found);
      this.icon = (ImageView)found;
      found = view.findViewById(2131296920);
      h_2.d("itemView.findViewById(R.id.name_in_list)", found);
      this.nameView = (TextView)found;
      found = view.findViewById(2131296359);
      h_2.d("itemView.findViewById(R.id.additionalTextField)", found);
      this.additionalTextView = (TextView)found;
   }
}
