package app.categories.list;

import D0.A_2;
import D0.p0_2;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.dashboard.DraggableViewHolder;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import java.util.ArrayList;

public final class CategoryTouchListener implements View.OnTouchListener {

    public final p0_2 holder;
    public final Object adapter;
    public final int mode;

    public CategoryTouchListener(p0_2 holder, Object adapter, int mode) {
        this.holder = holder;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode)
        {
            default: {
                DraggableViewHolder holder = (DraggableViewHolder) this.holder;

                int actionMasked = event.getActionMasked();

                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    A_2 itemTouchHelper$Callback = (A_2) this.adapter;
                    itemTouchHelper$Callback.r(holder);
                }

                return false;
            }
            case 0: {
                CategoryViewHolder holder = (CategoryViewHolder) this.holder;
                int eventAction = event.getActionMasked();
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    CategoryListAdapter adapter = (CategoryListAdapter) this.adapter;
                    int editingParentId = 0;
                    adapter.collapseItem(holder.c());

                    CategoryItem category = holder.category;
                    Uri subUri = DataProvider.categoriesUri;
                    String[] projection = AppDatabase.subordinateCategoryColumns;
                    String selection = "Categories1.GrandParentCategoryID = " + category.id;
                    int subCount = category.resolver.query(subUri, projection, selection, null, null).getCount();

                    if (subCount > 0) {
                        editingParentId = 1;
                    }
                    else {
                        subUri = DataProvider.categoriesUri;
                        projection = AppDatabase.subordinateCategoryColumns;
                        String idSelection = "Categories1.ParentCategoryId = " + category.id;
                        subCount = category.resolver.query(subUri, projection, idSelection, null, null).getCount();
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
                    adapter.selecting = false;
                    adapter.pendingSelection = true;
                    holder.extraPanel.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);

                    A_2 itemTouchHelperCallback = adapter.touchCallback;
                    itemTouchHelperCallback.r(holder);
                }
                return false;
            }
        }
    }
}
