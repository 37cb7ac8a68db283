package app.gallery;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;
import com.google.android.gms.internal.ads.nd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

// The grid of the icon picker (nd): every built-in icon, that is every drawable whose name starts
// with "cat_", in name order. A tap (OptionClickListener, type 0) gives its name to the entity in
// listener, tells the picker in selector and shows the icon in preview.
public final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int[] resourceIds;
    public final Activity activity;
    public final ActionEvent listener;
    public final nd selector;
    public final ImageView preview;

    public ImageGridAdapter(Activity activity, ActionEvent listener, nd selector, ImageView preview) {
        this.activity = activity;
        this.listener = listener;
        this.selector = selector;
        this.preview = preview;
        if (resourceIds == null) {
            ArrayList<String> names = new ArrayList<>();
            for (Field field : R.drawable.class.getFields()) {
                if (field.getName().startsWith("cat_")) {
                    names.add(field.getName());
                }
            }
            Collections.sort(names);
            int[] ids = new int[names.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = activity.getResources().getIdentifier(names.get(i), "drawable", activity.getPackageName());
            }
            resourceIds = ids;
        }
    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp square cells
        int size = Math.round(56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(resourceIds[position]);
        holder.itemView.setOnClickListener(new OptionClickListener(this, position, 0));
    }
}
