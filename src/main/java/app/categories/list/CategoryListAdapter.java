/*
 * A RecyclerView adapter that shows a category tree flattened into one LinkedList. Each item's
 * level (1, 2 or 3) is both its view type and its depth. Expanding loads children from the content
 * provider and splices them in right after the parent, and collapsing removes the rows that follow
 * it. Name edits in CategoryViewHolder, drags started by CategoryTouchListener and deleteCategory
 * all work on this same shared list. After an insert or a delete, the database Position values are
 * rewritten from the list order so stored order matches what is shown.
 */
package app.categories.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.AdapterCallback;
import app.ui.support.ListActionRunnable;
import app.gallery.AppUtils;
import app.callbacks.CategoriesContext;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class CategoryListAdapter extends Adapter
{
    public final Activity activity;
    public final LinkedList<CategoryItem> items;
    /**
     * Id of the item last passed to collapseItem. expandItem looks it up to set that item's
     * highlighted flag again.
     */
    public int expandedId;
    public ConstraintLayout rootLayout;

    public ImageView topIcon;
    public ImageView leftIcon;
    public ImageView bottomIcon;
    public ImageView rightIcon;
    public final RecyclerView recycler;
    public final AdapterCallback observer;
    /**
     * Index where addNewItem places a new row. When it is 0, a delayed task is also posted.
     */
    public int insertPosition = 0;
    public final String title;
    public RecyclerView recyclerView;
    /**
     * Index of the row deleteCategory removes; it has to be set before that call.
     */
    public int removePosition;
    public final ItemTouchHelper touchCallback;
    public boolean selecting = false;
    public boolean pendingSelection = false;
    public int focusedPosition = -1;
    public final ClickHandler clickListener = new ClickHandler(this, 0);

    public CategoryListAdapter(Activity activity, LinkedList items, RecyclerView recyclerView, ItemTouchHelper touchCallback, String title)
    {
        this.title = title;
        this.touchCallback = touchCallback;
        this.items = items;
        this.activity = activity;
        this.recycler = recyclerView;

        CategoryTouchListener2 listener = new CategoryTouchListener2(activity, recyclerView, new CategoriesContext(this, 5));
        this.recycler.addOnItemTouchListener(listener);

        // With stable ids, RecyclerView keeps views matched to categories across full refreshes.
        // getItemId supplies the category id as that key.
        this.setHasStableIds(true);

        observer = new AdapterCallback(this, 5);
    }

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        return this.items.get(position).id;
    }

    // Устанавливаем тип разметки
    @Override
    public final int getItemViewType(int position)
    {
        // Because the view type is the level, onCreateViewHolder inflates a separate layout for
        // each of levels 1, 2 and 3.
        return this.items.get(position).level;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position)
    {
        CategoryViewHolder holderItem =(CategoryViewHolder) holder;
        CategoryItem categoryItem = this.items.get(position);

        // Отрисовываем нзвавание категории
        String name = categoryItem.name;
        holderItem.nameView.setText(name);

        CheckBox checkBox = holderItem.checkBox;
        // If the inflated layout has no checkBox, only the name is bound and all other setup is
        // skipped.
        if (checkBox == null)
        {
            return;
        }
        // Отрисовываем стрелочку
        boolean hasSubordinate = this.items.get(holderItem.getBindingAdapterPosition()).hasSubordinate;
        if (hasSubordinate)
        {
            checkBox.setVisibility(View.VISIBLE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
        }

        CategoriesActivity categoriesActivity = (CategoriesActivity) this.activity;
        // The category whose id is held in the activity's categoryType gets a one-time highlight
        // animation. Resetting the value to -1 stops later rebinds from playing it again. Rows in
        // edit mode are skipped.
        if (categoriesActivity.categoryType == categoryItem.id && !categoryItem.editing)
        {
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.highlight_longpress);
            holderItem.card.startAnimation(animation);
            categoriesActivity.categoryType = -1;
        }

        boolean checked = false;
        // The listener is removed before setChecked, so restoring the state of a recycled view
        // does not fire the handler left from its previous row.
        checkBox.setOnCheckedChangeListener(null);
        if ((CategoryItem)  this.items.get(holderItem.getBindingAdapterPosition()) != null)
        {
            checked=this.items.get(holderItem.getBindingAdapterPosition()).highlighted;
        }
        // For a level 2 row, expandBar is visible when hasSubordinate finds another level 2 row
        // below it before the next level 1 row. Level 3 rows use the same test for bottomLine.
        if (this.items.get(holderItem.getBindingAdapterPosition()).level == 2)
        {
            boolean hasSub=hasSubordinate(holderItem);
            View line = holderItem.expandBar;
            if (hasSub)
            {
                line.setVisibility(View.VISIBLE);
            }
            else
            {
                line.setVisibility(View.GONE);
            }

        }
        if (this.items.get(holderItem.getBindingAdapterPosition()).level == 3)
        {
            boolean hasSub=hasSubordinate(holderItem);
            View line = holderItem.bottomLine;
            if (hasSub)
            {
                line.setVisibility(View.VISIBLE);
            }
            else
            {
                line.setVisibility(View.GONE);
            }
        }

        // The connector below a level 3 row is hidden on the last row, or when the next row is
        // level 1 or 2. So it only joins consecutive level 3 rows.
        if (this.items.get(holderItem.getBindingAdapterPosition()).level == 3)
        {
            if (holderItem.getBindingAdapterPosition() == this.items.size() - 1)
                holderItem.lineView.setVisibility(View.GONE);
            else if (this.items.get(holderItem.getBindingAdapterPosition() + 1).level == 2 ||
                    this.items.get(holderItem.getBindingAdapterPosition() + 1).level == 1)
            {
                holderItem.lineView.setVisibility(View.GONE);
            }
            else
                holderItem.lineView.setVisibility(View.VISIBLE);
        }

        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, holderItem));

        // The holder keeps the shared list and this adapter, which saveEdit later uses to write
        // the item back and refresh.
        holderItem.siblings = this.items;
        holderItem.adapter = this;
        holderItem.category = categoryItem;

        ConstraintLayout editContainer = holderItem.editContainer;
        editContainer.setVisibility(View.GONE);
        if (holderItem.category.showExtra)
            holderItem.extraPanel.setVisibility(View.VISIBLE);
        else
            holderItem.extraPanel.setVisibility(View.GONE);

        String itemName = holderItem.category.name;
        TextView nameView = holderItem.nameView;
        nameView.setText(itemName);
        // There are three display states. A new unsaved item opens the editor with a hint. A
        // renamed item opens it with its current name and a click listener. Any other item shows a
        // read-only name with the editor hidden.
        if (holderItem.category.editing)
        {
            holderItem.showEditor();
            nameView.setHint(R.string.enter_category);
        }
        else if (holderItem.category.nameEdited)
        {
            holderItem.showEditor();
            nameView.setText(holderItem.category.name);
            nameView.setOnClickListener(holderItem.editClickListener);
        }
        else
        {
            nameView.setText(holderItem.category.name);
            nameView.setFocusable(false);
            editContainer.setVisibility(View.GONE);
        }
        // A non-null icon is a drawable resource name looked up at run time. Otherwise the blob is
        // decoded, so each item needs either an icon name or a non-null iconBlob.
        if (holderItem.category.icon != null)
        {
            holderItem.iconView.setImageResource
                    (holderItem.activity.getResources().getIdentifier(holderItem.category.icon, "drawable", holderItem.activity.getPackageName()));
        }
        else
        {
            holderItem.iconView.setImageBitmap(BitmapFactory.decodeByteArray(holderItem.category.iconBlob, 0, holderItem.category.iconBlob.length));
        }

        nameView.setOnEditorActionListener(new DoneEditorListener(holderItem));
        CategoryTouchListener touchListener = new CategoryTouchListener(holderItem, this, 0);
        holderItem.touchArea.setOnTouchListener(touchListener);
    }

    /**
     * variant is the level from getItemViewType. Level 3 rows hide the arrow checkbox, in line
     * with expandItem, which expands only levels 1 and 2.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int variant)
    {
        View view = null;
        switch (variant)
        {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory1, parent, false);
                CheckBox checkBox = view.findViewById(R.id.checkBox);
                checkBox.setVisibility(View.GONE);
                break;
        }

        return new CategoryViewHolder(this.activity, view);
    }

    /**
     * Writes Position 0, 1, 2 and so on to the database for every item sharing the parentId of the
     * item at itemPos, in list order, including that item itself. For example, siblings A, new B
     * and C get 0, 1 and 2. It runs one update per sibling.
     */
    public final void reindexSiblings(int itemPos)
    {
        int pos = 0;
        Iterator<CategoryItem> iterator = this.items.iterator();

        while (iterator.hasNext())
        {
            CategoryItem item = iterator.next();
            if (item.parentId != this.items.get(itemPos).parentId)
                continue;

            ContentValues values = new ContentValues();
            values.put("Position", pos);

            this.activity.getContentResolver().update(DataProvider.categoriesUri, values, "_id = " + item.id, null);

            ++pos;
        }

    }

    /**
     * Works like reindexSiblings but skips the item at itemPos, so the remaining siblings close
     * the gap it leaves. deleteCategory calls it while that item is still in the list.
     */
    public final void reindexOthers(int itemPos)
    {
        int pos = 0;
        Iterator<CategoryItem> iterator = this.items.iterator();

        while (iterator.hasNext())
        {
            CategoryItem item = iterator.next();
            if (item.parentId == this.items.get(itemPos).parentId &&
                    item.id != this.items.get(itemPos).id)
            {
                ContentValues values = new ContentValues();
                values.put("Position", pos);

                this.activity.getContentResolver().update(DataProvider.categoriesUri, values, "_id = " + item.id, null);
                ++pos;
            }
        }
    }

    /**
     * Counts every list item whose parentId or grandParentId equals this item's id, then removes
     * that many rows directly after position. It expects those descendants to sit contiguously
     * after the parent, as expandItem places them. It returns the number removed, or 0 when
     * nothing is loaded, and callers use that count to shift later indices. For example, a parent
     * with two children and one grandchild shown loses 3 rows.
     */
    public final int collapseItem(int position)
    {
        this.expandedId = this.items.get(position).id;
        int subordinateCount = 0;
        // count subordinates

        int i = 0;
        while (i < this.items.size())
        {
            if (this.items.get(i).parentId == this.expandedId ||
                    this.items.get(i).grandParentId == this.expandedId)
            {
                ++subordinateCount;
            }
            ++i;
        }
        if (subordinateCount == 0) {
            return 0;
        }

        // onBindViewHolder uses highlighted as the arrow's checked state, so clearing it shows the
        // item as collapsed.
        this.items.get(position).highlighted = false;

        i = 0;
        while (i < subordinateCount)
        {
            this.items.remove(position + 1);
            ++i;
        }
        // Удаляем все вложенные элементы
        notifyItemRangeRemoved(position + 1, subordinateCount);
        return subordinateCount;
    }

    /**
     * Sets highlighted again on the item with id expandedId, then loads the children of the row at
     * position. Only level 1 and level 2 rows get their children inserted, and every inserted
     * child starts collapsed.
     */
    public final void expandItem(int position)
    {
        Iterator<CategoryItem> iterator = this.items.iterator();

        while (iterator.hasNext())
        {
            CategoryItem item = iterator.next();
            if (item.id == this.expandedId)
            {
                item.highlighted = true;
                break;
            }
        }

        CategoryItem item = this.items.get(position);
        ArrayList<CategoryItem> resultList = item.loadChildren(item.id);
        int level = item.level;
        if (level != 1 && level != 2)
            return;

        // When the parent is the last row, the children are appended in order. Otherwise each is
        // inserted at position + 1 starting from the last one, so X, Y, Z go in as Z, then Y, then
        // X and end up as X, Y, Z below the parent.
        if (this.items.size() == position + 1)
        {
            int i = 0;
            while (i < resultList.size())
            {
                resultList.get(i).highlighted = false;
                this.items.add(resultList.get(i));
                ++i;
            }
        }
        else
        {
            int i = resultList.size() -1;
            while (i >= 0)
            {
                resultList.get(i).highlighted = false;
                this.items.add(position + 1, resultList.get(i));
                --i;
            }
            // Добавляем в список дочерние объекты
            notifyItemRangeInserted(position + 1, resultList.size());
        }

        this.notifyDataSetChanged();
    }

    /**
     * Inserts a placeholder in edit mode, with id -1 and the select_icon drawable. saveEdit
     * replaces the id with the database one when it inserts the row.
     */
    public final void addNewItem(CategoryItem item)
    {
        item.icon = "select_icon";
        item.id = -1;
        item.editing = true;
        item.highlighted = false;
        this.items.add(this.insertPosition, item);
        notifyItemRangeInserted(insertPosition, 1);
        notifyDataSetChanged();
        if (this.insertPosition == 0)
        {
            Handler handler = new Handler();
            ListActionRunnable listItemScroll = new ListActionRunnable(this, 6);
            handler.postDelayed(listItemScroll, 200L);
        }
    }

    /**
     * Scans forward from the row after the holder's position. It returns true at the first level 2
     * row and false at the first level 1 row or at the end of the list; level 3 rows are passed
     * over.
     */
    public final boolean hasSubordinate(CategoryViewHolder holder)
    {
        int i = holder.getBindingAdapterPosition()+1;
        while (i < items.size())
        {
            if (items.get(i).level == 2)
                return true;
            else if (items.get(i).level == 1 )
                break;
            ++i;
        }
        return false;
    }

    /**
     * Deletes the row at removePosition in several steps. If it is its parent's only child, the
     * parent's hasSubordinate is cleared. Its id is then removed from every filter's expense and
     * income lists, and its cached icon file is deleted. Finally the database row is deleted, the
     * remaining siblings are renumbered, and the row leaves the list.
     */
    public final void deleteCategory()
    {
        CategoryItem removed = this.items.get(this.removePosition);
        Uri uri = DataProvider.categoriesUri;
        String[] projection = AppDatabase.subordinateCategoryColumns;
        String parentSelection = "Categories1.ParentCategoryId = " + removed.parentId;
        Cursor parentCursor = removed.resolver.query(uri, projection, parentSelection, null, null);
        int parentCount = parentCursor.getCount();
        parentCursor.close();
        // The count includes the row being deleted, so a value of 1 means it has no siblings.
        if (parentCount <= 1)
        {
            int i = 0;
            while (i < items.size())
            {
                if (items.get(i).id == items.get(this.removePosition).parentId)
                {
                    items.get(i).hasSubordinate = false;
                    this.notifyItemChanged(this.removePosition);
                    break;
                }
                ++i;
            }
        }
        CategoryItem categoryItem = this.items.get(this.removePosition);
        // Убираем удаляемую категорию из фильтров
        Uri filtersUri = DataProvider.filtersUri;
        String[] filterProjection = AppDatabase.filterColumns;
        // Matching the id as text catches more rows than needed: id 5 also matches lists that hold
        // 15. removeSelfReference then compares ids exactly, so only real references are removed.
        String filterSelection = "FilterExpenseCategories LIKE '%" + categoryItem.id
                + "%' OR FilterIncomeCategories LIKE '%" + categoryItem.id + "%'";
        Cursor cursor = categoryItem.resolver.query(filtersUri, filterProjection, filterSelection, null, null);
        while (cursor.moveToNext())
        {
            String expenseFilter = cursor.getString(cursor.getColumnIndexOrThrow("FilterExpenseCategories"));
            String incomeFilter = cursor.getString(cursor.getColumnIndexOrThrow("FilterIncomeCategories"));
            int filterId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            ArrayList expenseList = AppUtils.parseList(expenseFilter);
            ArrayList incomeList = AppUtils.parseList(incomeFilter);
            categoryItem.removeSelfReference(expenseList);
            categoryItem.removeSelfReference(incomeList);
            String expenseValue = AppUtils.toJson(expenseList);
            String incomeValue = AppUtils.toJson(incomeList);
            ContentValues values = new ContentValues();
            values.put("_id", filterId);
            values.put("FilterExpenseCategories", expenseValue);
            values.put("FilterIncomeCategories", incomeValue);
            Uri updateUri = DataProvider.filtersUri;
            String idSelection = "_id = " + filterId;
            categoryItem.resolver.update(updateUri, values, idSelection, null);
        }
        cursor.close();
        CategoryItem removedItem = items.get(this.removePosition);
        Context context = removedItem.context;
        // A cache file is deleted only for items with a blob icon.
        if (removedItem.iconBlob != null)
        {
            AppUtils.deleteFile(context.getCacheDir() + "/CategoryIcon_" + removedItem.id);
        }
        Uri siblingsUri = DataProvider.categoriesUri;
        String selection = "_id = " + removedItem.id;
        removedItem.resolver.delete(siblingsUri, selection, null);
        Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
        // Renumbering has to run before the list removal, because reindexOthers reads the deleted
        // item's parentId and id at removePosition.
        this.reindexOthers(removePosition);
        items.remove(removePosition);
        notifyItemRangeRemoved(removePosition, 1);
        notifyDataSetChanged();
        activity.setResult(Activity.RESULT_OK);
    }

}
