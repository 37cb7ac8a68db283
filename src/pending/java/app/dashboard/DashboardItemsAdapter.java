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
import app.gallery.ItemClickListener;
import database.SqlStrings;
import json.Converter;
import json.ConverterBuilder;
import prefs.PreferenceNames;
import recycler.BaseViewHolder;
import recycler.DragController;
import recycler.RecyclerAdapter;

import com.dortezo.oleg.wallets.ThisApp;

import java.util.ArrayList;

public final class DashboardItemsAdapter extends RecyclerAdapter {

    public final int mode;
    public final ArrayList items;
    public final Context context;

    public final Object gson;
    public Object preferences;
    public final Object callback;
    public final Object dashboardItems;

    public DashboardItemsAdapter(Activity context, ArrayList indexes, DragController dashboardItemInteractionListener) {
        this.mode = 0;
        this.context = context;
        this.items = indexes;
        ConverterBuilder gsonBuilder = new ConverterBuilder();
        gsonBuilder.serializeNulls = true;
        this.gson = gsonBuilder.create();
        this.preferences = PreferenceNames.defaultPreferences(ThisApp.instance);
        this.dashboardItems = (String[][]) ((Converter) gson).fromJson(String[][].class, ((SharedPreferences) preferences).getString("dashboard_items", ((Converter) gson).toJson(DashboardSettings.defaultItems)));
        this.callback = dashboardItemInteractionListener;
    }

    public DashboardItemsAdapter(Context context, ArrayList items, ItemPicker gson, TextView textView, ImageView imageView) {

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
                switch (((IntHolder) ((ArrayList) this.items).get(position)).value) {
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
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                BaseViewHolder viewHolder = null;
                String viewId = Integer.toString(viewType);
                Activity context = (Activity) this.context;
                View v;
                switch (viewId) {
                    case "0":
                        v = SqlStrings.inflate(parent, 2131492922, parent, false);

                        viewHolder = new DirectionItemHolder(v, context, "-");
                        break;
                    case "1":
                        v = SqlStrings.inflate(parent, 2131492922, parent, false);

                        viewHolder = new DirectionItemHolder(v, context, "+");
                        break;
                    case "2":
                        v = SqlStrings.inflate(parent, 2131492919, parent, false);

                        viewHolder = new ModeItemHolder(v, context, 0);
                        break;
                    case "3":
                        v = SqlStrings.inflate(parent, 2131492921, parent, false);

                        viewHolder = new TypedItemHolder(v, 1);
                        break;
                    case "4":
                        v = SqlStrings.inflate(parent, 2131492921, parent, false);

                        viewHolder = new TypedItemHolder(v, 2);
                        break;
                    case "5":
                        v = SqlStrings.inflate(parent, 2131492925, parent, false);

                        viewHolder = new ActivityItemHolder(context, v);
                        break;
                    case "6":
                        v = SqlStrings.inflate(parent, 2131492914, parent, false);

                        viewHolder = new PlainItemHolder(v);
                        break;
                    case "7":
                        v = SqlStrings.inflate(parent, 2131492921, parent, false);

                        viewHolder = new TypedItemHolder(v, 0);
                        break;
                    case "8":
                        v = SqlStrings.inflate(parent, 2131492919, parent, false);

                        viewHolder = new ModeItemHolder(v, context, 1);
                        break;
                }

                return viewHolder;
            }
            default: {
                View v = LayoutInflater.from((Context)this.context).inflate(2131492963, parent, false);
                ItemViewHolder viewHolder = new ItemViewHolder(v);
                viewHolder.layout = (ConstraintLayout) v;
                viewHolder.label = v.findViewById(2131296920);
                viewHolder.icon = v.findViewById(2131296786);

                return viewHolder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseHolder, int index) {
        switch (this.mode) {
            case 0: {
                DashboardItemHolder holder = (DashboardItemHolder) baseHolder;
                holder.bind();
                View.OnTouchListener listener = new CategoryTouchListener(holder, (DragController) this.callback, 1);
                ((DashboardItemHolder) baseHolder).dragHandle.setOnTouchListener(listener);
                return;
            }
            default: {
                ItemViewHolder holder = (ItemViewHolder) baseHolder;
                holder.label.setText(((ActionEvent) ((ArrayList) this.items).get(index)).getName());

                byte[] iconBytes = ((ActionEvent) ((ArrayList) this.items).get(index)).getIconBytes();
                if (iconBytes != null) {
                    byte[] bytes = ((ActionEvent) ((ArrayList) this.items).get(index)).getIconBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    holder.icon.setImageBitmap(bitmap);
                } else {
                    String iconName = ((ActionEvent) ((ArrayList) this.items).get(index)).getIcon();
                    Context context = this.context;
                    if (iconName != null) {
                        holder.icon.setImageResource(context.getResources().getIdentifier(
                                ((ActionEvent) ((ArrayList) this.items).get(index)).getIcon(),
                                "drawable", context.getPackageName()));
                    } else {
                        holder.icon.setImageResource(context.getResources().getIdentifier(
                                "select_icon", "drawable", context.getPackageName()));
                    }
                }

                String name = ((ActionEvent) ((ArrayList) this.items).get(index)).getName();
                holder.label.setText(name);

                ItemClickListener layoutListener = new ItemClickListener(this, index, 2);
                holder.layout.setOnClickListener(layoutListener);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: return ((ArrayList)this.items).size();
            default: return ((ArrayList)this.items).size();
        }
    }
}
