/*
 * Holds the views of one category row and runs its inline name editor. showEditor makes the name
 * editable, starts the icon blinking, routes taps on the confirm, icon and remove views to
 * editClickListener and opens the keyboard; hideEditor reverses this. saveEdit commits the typed
 * name: a new item is inserted into the database and its siblings renumbered, while an existing
 * one is updated. The shared list and adapter are refreshed after either case. category, siblings
 * and adapter are set by CategoryListAdapter.onBindViewHolder and must be assigned before saveEdit
 * runs.
 */
package app.categories.list;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import java.util.LinkedList;

public final class CategoryViewHolder extends ViewHolder
{
    public final Activity activity;
    public final View view;
    public final TextView nameView;
    public final CheckBox checkBox;
    public final CardView card;
    public final ConstraintLayout extraPanel;
    public final ImageView iconView;
    public CategoryItem category;
    public final View expandBar;
    public final View bottomLine;
    public final View lineView;
    // Констрейн лейаут для редактирования наименования категории
    public final ConstraintLayout editContainer;
    public final ImageView confirmIcon;
    public final ImageView removeIcon;
    public final ImageView touchArea;
    public LinkedList siblings;
    public CategoryListAdapter adapter;

    /**
     * Shared by the confirm, icon and remove views and, for renamed items, by the name view.
     * ClickHandler decides what each tap does.
     */
    public final ClickHandler editClickListener = new ClickHandler(this, 1);

    public CategoryViewHolder(Activity activity, View view) { super(view);
        this.editContainer = view.findViewById(R.id.editContainer);
        this.extraPanel = view.findViewById(R.id.extraPanel);
        this.expandBar = view.findViewById(R.id.line_top);
        this.lineView = view.findViewById(R.id.line);
        this.bottomLine = view.findViewById(R.id.line_bottom);
        this.touchArea = view.findViewById(R.id.touchArea);
        this.confirmIcon = view.findViewById(R.id.confirm);
        this.removeIcon = view.findViewById(R.id.removeBtn);
        this.card = view.findViewById(R.id.card_view);
        this.nameView = view.findViewById(R.id.nameView);
        this.iconView = view.findViewById(R.id.iconView);
        this.checkBox = view.findViewById(R.id.checkBox);

        this.activity = activity;
        this.view = view;
    }

    public final void hideEditor() {
        ImageView iconView = this.iconView;
        // Removing the animation stops the endless blink started by showEditor.
        iconView.setAnimation(null);
        this.editContainer.setVisibility(View.GONE);
        TextView nameView = this.nameView;
        nameView.setFocusable(false);
        nameView.setFocusableInTouchMode(false);
        nameView.setLongClickable(false);
        nameView.setOnClickListener(null);
        iconView.setOnClickListener(null);
        iconView.setOnClickListener(null);

        Activity activity = this.activity;
        // Принудительное закрытие виртуальной клавиатуры
        Object wms = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager mgr = (InputMethodManager) wms;
        mgr.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
    }

    public final void saveEdit() {
        TextView nameView = this.nameView;
        String name = nameView.getText().toString();
        Activity activity = this.activity;
        String trimmed = name.trim();
        // A name that is empty after trimming is refused with a message, and the editor stays open
        // with nothing saved.
        boolean noChanges = trimmed.equals("");

        if (noChanges)
        {
            Toast.makeText(activity , R.string.no_category_name, Toast.LENGTH_SHORT).show();
        }
        else {
            // When both a custom icon and a drawable name are set, toContentValues stores the
            // drawable name. So the bitmap cache file for this id is deleted.
            if (category.customIcon != null && category.icon != null) {
                String filePath = activity.getCacheDir() + "/CategoryIcon_" + category.id;
                AppUtils.deleteFile(filePath);
            }

            this.hideEditor();

            // editing marks a row that is not yet in the database. Such a row is inserted and
            // receives its real id in place of -1, while a renamed row is updated by its id.
            if (category.editing) {
                CategoryItem category = this.category;
                String name2 = trimmed;
                category.name = name2;
                this.category.editing = false;

                int level = this.category.level;
                if (level == 1) {
                     this.category.id = this.category.insertIntoDatabase();
                }
                else if (level == 2 || level == 3) {
                    // For a child row, its parent in the shared list is marked as having children
                    // and as highlighted, so after the refresh its arrow is shown checked.
                    this.category.id = (int) this.category.insertIntoDatabase();
                    CategoryItem category2 = this.category;
                    int i = 0;
                    while (i < this.siblings.size()) {
                        if (((CategoryItem) this.siblings.get(i)).id == category2.parentId)
                        {
                            ((CategoryItem) this.siblings.get(i)).hasSubordinate = true;
                            ((CategoryItem) this.siblings.get(i)).highlighted = true;
                            break;
                        }
                        ++i;
                    }
                }
                CategoryListAdapter adapter3 = this.adapter;
                // Positions of every row under the same parent are rewritten from list order,
                // which stores where the new row was placed.
                adapter3.reindexSiblings(getBindingAdapterPosition());
                this.category.highlighted = false;

            } else {

                CategoryItem category = this.category;
                category.nameEdited = false;
                String name3 = trimmed;
                category.name = name3;

                Uri uri = DataProvider.categoriesUri;
                ContentValues values = category.toContentValues(false);
                String selection = "Categories._id = " + category.id;
                category.resolver.update(uri, values, selection, null);

                Toast.makeText(ThisApp.instance, R.string.category_renamed, Toast.LENGTH_SHORT).show();

                category.saveIconToCache();
            }

            LinkedList siblings = this.siblings;
            // The edited item is written back into the shared list at this row's current adapter
            // position.
            siblings.set(getBindingAdapterPosition(), this.category);

            CategoriesActivity categoriesActivity = (CategoriesActivity) activity;
            categoriesActivity.locked = false;

            adapter.notifyItemChanged(getBindingAdapterPosition());
            adapter.notifyDataSetChanged();

            // -1 is Activity.RESULT_OK.
            activity.setResult(-1);
        }
    }
    public final void showEditor() {
        Animation blinkAnim;
        Activity activity = this.activity;
        blinkAnim = AnimationUtils.loadAnimation(activity, R.anim.blink_anim);
        // A repeat count of -1 is Animation.INFINITE, so the icon blinks until hideEditor clears
        // the animation.
        blinkAnim.setRepeatCount(-1);
        ImageView iconView = this.iconView;
        iconView.setAnimation(blinkAnim);
        this.confirmIcon.setOnClickListener(this.editClickListener);
        iconView.setOnClickListener(this.editClickListener);
        this.removeIcon.setOnClickListener(this.editClickListener);
        this.editContainer.setVisibility(View.VISIBLE);
        TextView nameView = this.nameView;
        nameView.setFocusableInTouchMode(true);
        nameView.setFocusable(true);
        nameView.requestFocus();
        Object wms = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager mgr = (InputMethodManager) wms;
        // Focus is requested first so the soft keyboard has a target. SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        mgr.showSoftInput(nameView, InputMethodManager.SHOW_IMPLICIT);
    }
}
