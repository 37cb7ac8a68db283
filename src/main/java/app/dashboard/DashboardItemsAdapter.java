/*
 * Feeds a RecyclerView in one of two modes, fixed by which constructor ran. In mode 0 each item is
 * an IntHolder whose value maps to a view type, and each view type maps to a dashboard card layout
 * and holder. Every bound card gets a touch listener tied to an ItemTouchHelper. In mode 1 each
 * item is an ActionEvent shown as a row with a name, an icon and a click listener. Several fields
 * hold different kinds of object per mode and are cast only inside their mode's branch.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.categories.list.CategoryTouchListener;
import app.filter.ItemViewHolder;
import app.gallery.ActionEvent;
import app.gallery.OptionClickListener;
import database.SqlStrings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import prefs.PreferenceNames;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import com.dortezo.oleg.wallets.ThisApp;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

public final class DashboardItemsAdapter extends RecyclerView.Adapter {

    public final int mode;
    public final ArrayList items;
    public final Context context;

    /**
     * Typed Object because it holds a Gson in mode 0 and the FilterCallback in mode 1.
     */
    public final Object gson;
    /**
     * Set only in mode 0; stays null in mode 1.
     */
    public Object preferences;
    /**
     * The ItemTouchHelper in mode 0, the ImageView in mode 1.
     */
    public final Object callback;
    /**
     * The parsed String[][] dashboard layout in mode 0, the TextView in mode 1.
     */
    public final Object dashboardItems;

    public DashboardItemsAdapter(Activity context, ArrayList indexes, ItemTouchHelper dashboardItemInteractionListener) {
        this.mode = 0;
        this.context = context;
        this.items = indexes;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls keeps null entries when the default layout is written to JSON, so they
        // parse back as nulls.
        gsonBuilder.serializeNulls();
        this.gson = gsonBuilder.create();
        this.preferences = PreferenceNames.getPreferences(ThisApp.instance);
        // Reads the dashboard_items preference as JSON. When the preference is absent, the default
        // is DASHBOARD_ITEMS serialized with the same Gson, so a missing preference parses to the
        // built-in layout.
        this.dashboardItems = (String[][]) ((Gson) gson).fromJson(((SharedPreferences) preferences).getString("dashboard_items", ((Gson) gson).toJson(DashboardFragment.DASHBOARD_ITEMS)), String[][].class);
        this.callback = dashboardItemInteractionListener;
    }

    public DashboardItemsAdapter(Context context, ArrayList items, FilterCallback gson, TextView textView, ImageView imageView) {

        this.mode = 1;
        this.context = context;
        this.items = items;
        this.gson = gson;
        this.dashboardItems = textView;
        this.callback = imageView;
    }


    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0: {
                // Maps the stored card value to a view type that onCreateViewHolder turns into a
                // layout. For example, value 4 gives type 0, the "-" pie chart, and value 6 gives
                // type 1, the "+" pie chart. Any value outside 0 to 7 gives type 5, the wallets
                // card. Every result lies in 0 to 8.
                switch (((IntHolder) this.items.get(position)).value) {
                    case 0: return 7;
                    case 1: return 6;
                    case 2: return 2;
                    case 3: return 3;
                    case 4: return 0;
                    case 5: return 4;
                    case 6: return 1;
                    case 7: return 8;
                    default: return 5;
                }
            }
            default: {
                // Mode 1 has a single row type.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                RecyclerView.ViewHolder viewHolder = null;
                // Switched as a decimal string; since getItemViewType yields only 0 to 8 and each
                // has a case, viewHolder is not left null for this adapter's own types.
                String viewId = Integer.toString(viewType);
                Activity context = (Activity) this.context;
                View v;
                switch (viewId) {
                    case "0":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_pie_chart_card, parent, false);

                        viewHolder = new PieChartHolder(v, context, "-");
                        break;
                    case "1":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_pie_chart_card, parent, false);

                        viewHolder = new PieChartHolder(v, context, "+");
                        break;
                    case "2":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_button_card, parent, false);

                        viewHolder = new ButtonViewHolder(v, context, 0);
                        break;
                    case "3":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_sums_card, parent, false);

                        viewHolder = new ActionViewHolder(v, 1);
                        break;
                    case "4":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_sums_card, parent, false);

                        viewHolder = new ActionViewHolder(v, 2);
                        break;
                    case "5":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_wallets_card, parent, false);

                        viewHolder = new WalletListHolder(context, v);
                        break;
                    case "6":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_calendar_card, parent, false);

                        viewHolder = new CalendarViewHolder(v);
                        break;
                    case "7":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_sums_card, parent, false);

                        viewHolder = new ActionViewHolder(v, 0);
                        break;
                    case "8":
                        v = SqlStrings.inflate(parent, R.layout.dashboard_button_card, parent, false);

                        viewHolder = new ButtonViewHolder(v, context, 1);
                        break;
                }

                return viewHolder;
            }
            default: {
                // attachToRoot is false because RecyclerView adds the row itself; the parent is
                // passed so the row's layout params resolve against it.
                View v = LayoutInflater.from((Context)this.context).inflate(R.layout.item_wallet, parent, false);
                ItemViewHolder viewHolder = new ItemViewHolder(v);
                // The item_wallet root must be a ConstraintLayout for this cast, and it is the
                // view that receives the row click.
                viewHolder.layout = (ConstraintLayout) v;
                viewHolder.label = v.findViewById(R.id.name_in_list);
                viewHolder.icon = v.findViewById(R.id.icon_in_list);

                return viewHolder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int index) {
        switch (this.mode) {
            case 0: {
                // Every mode-0 holder is cast to ImageViewHolder, so each holder class created
                // above must be one; the touch listener is replaced on each bind with one for the
                // current holder.
                ImageViewHolder holder = (ImageViewHolder) baseHolder;
                holder.bind();
                View.OnTouchListener listener = new CategoryTouchListener(holder, (ItemTouchHelper) this.callback, 1);
                ((ImageViewHolder) baseHolder).imageView.setOnTouchListener(listener);
                return;
            }
            default: {
                ItemViewHolder holder = (ItemViewHolder) baseHolder;
                holder.label.setText(((ActionEvent) this.items.get(index)).getName());

                // An icon blob takes precedence over a drawable name, and an item with neither
                // shows select_icon; getIdentifier returns 0 for a name with no drawable in the
                // package.
                byte[] iconBytes = ((ActionEvent) this.items.get(index)).getIconBlob();
                if (iconBytes != null) {
                    byte[] bytes = ((ActionEvent) this.items.get(index)).getIconBlob();
                    // Bytes that do not decode give a null bitmap, which leaves the row without an
                    // image.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    holder.icon.setImageBitmap(bitmap);
                } else {
                    String iconName = ((ActionEvent) this.items.get(index)).getIcon();
                    Context context = this.context;
                    if (iconName != null) {
                        holder.icon.setImageResource(context.getResources().getIdentifier(
                                ((ActionEvent) this.items.get(index)).getIcon(),
                                "drawable", context.getPackageName()));
                    } else {
                        holder.icon.setImageResource(context.getResources().getIdentifier(
                                "select_icon", "drawable", context.getPackageName()));
                    }
                }

                String name = ((ActionEvent) this.items.get(index)).getName();
                holder.label.setText(name);

                // Captures the bind-time index; a row shifted by later insertions keeps the old
                // index until it is bound again.
                OptionClickListener layoutListener = new OptionClickListener(this, index, 2);
                holder.layout.setOnClickListener(layoutListener);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same items list.
        switch (this.mode) {
            case 0: return ((ArrayList)this.items).size();
            default: return ((ArrayList)this.items).size();
        }
    }
}
