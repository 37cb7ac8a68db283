/*
 * Builds the category list for one direction and wires it to CategoryListAdapter. loadCategories
 * queries the level-1 categories of that direction through the content provider, sorted by
 * Position. It inlines the children of the category the activity marked as chosen, attaches a
 * swipe helper and expands rows related to the activity's categoryType. It then schedules a
 * delayed scroll. addCategory relies on loadCategories having run first, because it uses the
 * adapter and direction set there, and it shares the activity's locked flag with the row handlers
 * so only one new or edited row is open at a time.
 */
package app.categories.list;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import java.util.LinkedList;

import sql.SelectionBuilder;
import androidx.fragment.app.Fragment;

public class CategoriesFragment extends Fragment {

    public String direction;
    public CategoriesActivity activity;
    public CategoryListAdapter adapter;

    /**
     * One callback instance is shared by every ItemTouchHelper that loadCategories creates, so
     * reloading the list rebinds the same callback to a new helper.
     */
    public final SwipeCallback swipeCallback = new SwipeCallback(this, 0);

    public CategoriesFragment() {
    }

    @Override
    public final void onAttach(android.content.Context ctx) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // CategoriesActivity.
        activity = (CategoriesActivity) ctx;
        super.onAttach(ctx);
    }

    @Override
    public final void onAttach(Activity activity) {
        // super.onAttach(Context) can call this overload as well, so the null check keeps the
        // reference the Context overload already stored.
        if (this.activity == null) {
            this.activity = (CategoriesActivity) activity;
        }
        super.onAttach(activity);
    }

    public final void loadCategories(View view, String direction) {
        RecyclerView recyclerView = view.findViewById(R.id.categoriesListRecyclerView);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        this.direction = direction;

        // Only level-1 rows are selected here; deeper levels enter the list through loadChildren.
        // The direction is placed into the SQL text as a quoted literal.
        String selection = "Categories1.Direction = '" + this.direction + "' AND Categories1.Level = 1";
        // the closing parenthesis lets the GROUP BY clause ride on the selection
        selection = SelectionBuilder.concat(selection, ") GROUP BY (Categories1._id");
        // The projection must supply every column read below, otherwise getColumnIndexOrThrow
        // throws IllegalArgumentException on the first row.
        Cursor cursor = this.activity.getContentResolver().query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, selection, null, "Categories1.Position");

        LinkedList<CategoryItem> list = new LinkedList<>();

        while (cursor.moveToNext()) {
            CategoryItem item = new CategoryItem(getContext());
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("CategoryName"));
            item.level = cursor.getInt(cursor.getColumnIndexOrThrow("Level"));
            item.parentId = cursor.getInt(cursor.getColumnIndexOrThrow("ParentCategoryId"));
            item.grandParentId = cursor.getInt(cursor.getColumnIndexOrThrow("GrandParentCategoryID"));
            item.direction = cursor.getString(cursor.getColumnIndexOrThrow("Direction"));
            item.icon = cursor.getString(cursor.getColumnIndexOrThrow("Icon"));
            // iconBlob/customIcon and icon/iconPath are read from the same two columns. The second
            // copy is what the remove button in ClickHandler restores from when an edit is
            // cancelled.
            item.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob"));
            item.customIcon = cursor.getBlob(cursor.getColumnIndexOrThrow("IconBlob"));
            item.iconPath = cursor.getString(cursor.getColumnIndexOrThrow("Icon"));
            // Any positive count marks the category as having children, which blocks its deletion
            // from the extra panel.
            item.hasSubordinate = cursor.getInt(cursor.getColumnIndexOrThrow("HasSubordinate")) > 0;
            list.add(item);

            // the previously chosen category is shown expanded together with its chosen subcategory
            if (item.id == this.activity.parentId || item.id == this.activity.categorySort) {
                item.highlighted = true;
                for(CategoryItem subcat : item.loadChildren(item.id)) {
                    list.add(subcat);

                    if (subcat.id == activity.parentId) {
                        subcat.highlighted = true;
                        list.addAll(subcat.loadChildren(subcat.id));
                    }
                }
            }
        }

        cursor.close();

        // A new helper is built on each load, and it is also handed to the adapter.
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        adapter = new CategoryListAdapter(this.activity, list, recyclerView, touchHelper, this.direction);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Any row whose parent or grandparent id equals categoryType is expanded, so a positive
        // categoryType opens that category's branches; zero or less leaves all rows collapsed.
        if (this.activity.categoryType > 0) {
            for(int i = 0; i < list.size(); i++) {
                if (list.get(i).parentId == this.activity.categoryType || list.get(i).grandParentId == this.activity.categoryType) {
                    adapter.expandItem(i);
                }
            }
        }

        Handler handler = new Handler();
        // The scroll is posted 200 ms later so the RecyclerView has laid out its new adapter
        // first.
        handler.postDelayed(new ListScrollRunnable(this, recyclerView, list, 5), 200L);
    }

    public final void addCategory(CategoriesActivity activity) {
        // locked is set here and in ClickHandler, and cleared by the row's remove button; while it
        // is set a second new row is refused with a toast.
        if (activity.locked) {
            Toast.makeText(getContext(), R.string.saveCategory, Toast.LENGTH_LONG).show();
        } else {
            activity.locked = true;

            CategoryItem newItem = new CategoryItem(activity);
            newItem.grandParentId = 0;
            newItem.parentId = 0;
            newItem.direction = direction;
            newItem.level = 1;

            // Position 0 puts the new top-level row at the top of the list, and
            // CheckedChangeHandler lets only the row at insertPosition toggle while the activity
            // is locked.
            adapter.insertPosition = 0;
            adapter.addNewItem(newItem);
        }
    }

}
