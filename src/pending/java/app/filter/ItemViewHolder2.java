package app.filter;

import D0.p0_2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.categories.list.CategoryItem;

public final class ItemViewHolder2 extends p0_2 {

    public CategoryItem item;
    public FilterActivity activity;
    public TextView titleView;
    public ImageView iconView;
    public CheckBox checkBox;
    public Context context;
    public View itemView;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
