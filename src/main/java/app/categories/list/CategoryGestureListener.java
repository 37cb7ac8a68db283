/*
 * Turns long presses and taps on a category list into changes on the list's adapter. A long press
 * opens or closes the extra panel of the pressed row and records that row as the adapter's current
 * position. While the activity is locked, it instead shows an error for other rows. A tap on a
 * row's name or icon puts that category's fields into the activity's intent, sets a result and
 * finishes the activity. The adapter is reached through the owner's CategoriesContext, whose
 * target must be a CategoryListAdapter whose activity is a CategoriesActivity.
 */
package app.categories.list;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CategoriesContext;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;
import java.util.LinkedList;

public final class CategoryGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final CategoryTouchListener2 owner;
    public final RecyclerView recyclerView;

    public CategoryGestureListener(CategoryTouchListener2 owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // findChildViewUnder takes coordinates relative to the RecyclerView, so getX and getY are
        // used here, not the raw screen values.
        View itemView = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (itemView != null) {
            int position = this.recyclerView.getChildAdapterPosition(itemView);
            CategoryListAdapter adapter = (CategoryListAdapter) owner.categoriesContext.target;
            // While locked, a press on the row at insertPosition is ignored silently; any other
            // row gets the locked message, and no state changes in either case.
            if (((CategoriesActivity) adapter.activity).locked) {
                if (adapter.insertPosition != position) {
                    Toast.makeText(adapter.activity, R.string.error_locked, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            // A pending selection flag swallows exactly one long press and is cleared by it.
            if (adapter.pendingSelection) {
                adapter.pendingSelection = false;
            } else {
                // An open panel's row has showExtra cleared and is redrawn first; selection is
                // switched off only when the same row is pressed again.
                if (adapter.selecting) {
                    adapter.items.get(adapter.removePosition).showExtra = false;
                    adapter.notifyItemChanged(adapter.removePosition);
                    if (adapter.removePosition == position) {
                        adapter.selecting = false;
                    }
                } else {
                    adapter.selecting = true;
                    adapter.items.get(position).showExtra = true;
                }
                adapter.removePosition = position;
                adapter.insertPosition = position;
                // The pressed row's panel and four icons are stored on the adapter, replacing
                // those of any earlier row.
                adapter.rootLayout = (ConstraintLayout) itemView.findViewById(R.id.extraPanel);
                adapter.leftIcon = (ImageView) itemView.findViewById(R.id.closeExtraPanel);
                adapter.rightIcon = (ImageView) itemView.findViewById(R.id.deleteCategory);
                adapter.topIcon = (ImageView) itemView.findViewById(R.id.selectCategory);
                adapter.bottomIcon = (ImageView) itemView.findViewById(R.id.addSubcategory);
                // 0 is View.VISIBLE; the panel then fades from transparent to opaque over one
                // second, played once.
                adapter.rootLayout.setVisibility(0);
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(1000L);
                animation.setRepeatCount(0);
                animation.setRepeatMode(0);
                adapter.rootLayout.startAnimation(animation);
                adapter.leftIcon.setOnClickListener(adapter.clickListener);
                adapter.rightIcon.setOnClickListener(adapter.clickListener);
                adapter.topIcon.setOnClickListener(adapter.clickListener);
                // Rows at level 3 or deeper hide the add-subcategory icon (8 is View.GONE) instead
                // of giving it a click listener.
                if (adapter.items.get(position).level >= 3) {
                    adapter.bottomIcon.setVisibility(8);
                } else {
                    adapter.bottomIcon.setOnClickListener(adapter.clickListener);
                }
            }
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        View itemView = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (itemView == null) {
            return false;
        }
        CategoriesContext categoriesContext = this.owner.categoriesContext;
        ArrayList<View> viewsArr = new ArrayList<>();

        // Raw screen coordinates are needed because the helper compares them with
        // getLocationOnScreen; the deepest shown view under the finger comes first, and the row
        // itself is used when nothing matches.
        CategoryTouchListener2.collectShownViewsAt((ViewGroup) itemView, motionEvent.getRawX(), motionEvent.getRawY(), viewsArr);

        View curView = viewsArr.size() > 0 ? viewsArr.get(0) : itemView;

        categoriesContext = this.owner.categoriesContext;

        int position = this.recyclerView.getChildAdapterPosition(itemView);
        // NO_POSITION comes back for a row being removed or not yet bound; such taps are left
        // unconsumed.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        CategoryListAdapter adapter2 = (CategoryListAdapter) categoriesContext.target;
        LinkedList<CategoryItem> categoryItems2 = adapter2.items;
        // expandedId is overwritten with the tapped item's id on every tap that reaches here.
        adapter2.expandedId = categoryItems2.get(position).id;

        if (adapter2.expandedId != -1) {
            // Only a tap whose deepest hit is the name or icon picks the category; taps elsewhere
            // on the row still return true.
            if (curView.getId() == R.id.nameView || curView.getId() == R.id.iconView) {
                Activity activity = adapter2.activity;
                Intent intent = activity.getIntent();
                LinkedList<CategoryItem> categoryItems3 = adapter2.items;
                intent.putExtra("IdOfCategory", categoryItems3.get(position).id);
                intent.putExtra("CategoryParentId", categoryItems3.get(position).parentId);
                intent.putExtra("CategoryName", categoryItems3.get(position).name);
                intent.putExtra("FilterIconName", categoryItems3.get(position).icon);
                intent.putExtra("IconBlobByteArray", categoryItems3.get(position).iconBlob);
                // -1 is Activity.RESULT_OK; the caller receives the activity's own intent carrying
                // the chosen category's fields.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }

        return true;
    }
}
