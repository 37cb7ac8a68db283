/*
 * Starts an ItemTouchHelper drag as soon as a finger touches a row, and mode decides how the
 * holder and adapter are read. In mode 0 it first collapses the touched category, plus other
 * expanded rows when that category has descendants, so the dragged row has no loaded children
 * below it. In any other mode the holder is cast to an ImageViewHolder and the adapter to the
 * ItemTouchHelper itself. onTouch always returns false, so the event still reaches the view's
 * other handlers.
 */
package app.categories.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.dashboard.ImageViewHolder;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import java.util.ArrayList;

public final class CategoryTouchListener implements View.OnTouchListener {

    public final ViewHolder holder;
    /**
     * A CategoryListAdapter in mode 0 and an ItemTouchHelper in other modes; onTouch casts it to
     * match.
     */
    public final Object adapter;
    public final int mode;

    public CategoryTouchListener(ViewHolder holder, Object adapter, int mode) {
        this.holder = holder;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode)
        {
            default: {
                ImageViewHolder holder = (ImageViewHolder) this.holder;

                int actionMasked = event.getActionMasked();

                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    ItemTouchHelper itemTouchHelper$Callback = (ItemTouchHelper) this.adapter;
                    itemTouchHelper$Callback.startDrag(holder);
                }

                return false;
            }
            case 0: {
                CategoryViewHolder holder = (CategoryViewHolder) this.holder;
                int eventAction = event.getActionMasked();
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    CategoryListAdapter adapter = (CategoryListAdapter) this.adapter;
                    int editingParentId = 0;
                    // The touched row is collapsed first. Its own position does not shift, so the
                    // count returned is not needed.
                    adapter.collapseItem(holder.getBindingAdapterPosition());

                    CategoryItem category = holder.category;
                    Uri subUri = DataProvider.categoriesUri;
                    String[] projection = AppDatabase.subordinateCategoryColumns;
                    String selection = "Categories1.GrandParentCategoryID = " + category.id;
                    Cursor subCursor = category.resolver.query(subUri, projection, selection, null, null);
                    int subCount = subCursor.getCount();
                    subCursor.close();

                    // editingParentId is set to the level whose expanded rows are collapsed next.
                    // It is 1 when the category has grandchildren and 2 when it only has children.
                    // It stays 0 otherwise, and then no further collapsing is done.
                    if (subCount > 0) {
                        editingParentId = 1;
                    }
                    else {
                        subUri = DataProvider.categoriesUri;
                        projection = AppDatabase.subordinateCategoryColumns;
                        String idSelection = "Categories1.ParentCategoryId = " + category.id;
                        Cursor idCursor = category.resolver.query(subUri, projection, idSelection, null, null);
                        subCount = idCursor.getCount();
                        idCursor.close();
                        if (subCount > 0) {
                            editingParentId = 2;
                        }
                    }

                    if (subCount > 0) {
                        ArrayList<Integer> highlightedItems = new ArrayList();
                        int index = 0;
                        // ищем все надкатегории и подкатегории и складываем их в буфер
                        while (true) {
                            if (index >= adapter.items.size())
                            { break; }
                            if (((CategoryItem) adapter.items.get(index)).highlighted == true && ((CategoryItem) adapter.items.get(index)).level == editingParentId) {

                                highlightedItems.add(index);
                            }
                            ++index;
                        }
                        int offset = 0;
                        // Positions were recorded before any removal, so each is reduced by the
                        // rows already removed. For example, with highlighted rows at 2 and 6, if
                        // collapsing 2 removes 3 rows, the second collapse runs at 3.
                        int i = 0;

                        // Свернули надкатегории и подкатегории
                        while (i < highlightedItems.size()) {
                            int item = highlightedItems.get(i);
                            int collapsePosition = item - offset;
                            int val = adapter.collapseItem(collapsePosition);
                            offset += val;
                            ++i;
                        }
                    }
                    // The selection flags are set, the extra panel hidden and the arrow unchecked
                    // before the drag starts.
                    adapter.selecting = false;
                    adapter.pendingSelection = true;
                    holder.extraPanel.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);

                    ItemTouchHelper itemTouchHelperCallback = adapter.touchCallback;
                    itemTouchHelperCallback.startDrag(holder);
                }
                return false;
            }
        }
    }
}
