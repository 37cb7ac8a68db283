/*
 * Drives drag-to-reorder for several screens through one ItemTouchHelper callback. The mode,
 * passed in as the constructor's direction argument, picks the type the owner is cast to and so
 * which list, content URI and position column a move touches. Rows drag up and down only and are
 * never swiped. onMove updates the backing data and notifies the adapter each time the dragged row
 * passes another. clearView runs when the drag is over and does extra work for the category tree
 * (mode 0) and for record items (mode 5). The owner must match the mode, or the casts throw
 * ClassCastException.
 */
package app.categories.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardFragment;
import app.dashboard.DashboardItemsAdapter;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;

import com.google.gson.Gson;

import helpers.CategoryNames;

import tasks.PositionRunnable;

import shoppinglist.ShoppingItem;
import shoppinglist.ShoppingListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public final class SwipeCallback extends ItemTouchHelper.Callback
{
    /**
     * Picks the owner type: 0 categories, 1 currencies, 2 dashboard, 3 filters, 4 payments, 5
     * record items, 6 shopping list, 7 wallets, 8 budgets, and any other value discounts.
     */
    public final int mode;
    /**
     * The screen that owns the list, cast in onMove and clearView to the type the mode selects.
     */
    public final Object owner;

    public SwipeCallback(Object owner, int direction)
    {
        mode = direction;
        this.owner = owner;

        // the base class keeps its own initial scroll speed
    }

    private void noOpJ(ViewHolder recyclerView)
    {
    }

    private void noOpK(ViewHolder recyclerView)
    {
    }

    private void noOpL(ViewHolder recyclerView)
    {
    }

    private void noOpM(ViewHolder recyclerView)
    {
    }

    private void noOpN(ViewHolder recyclerView)
    {
    }

    private void noOpO(ViewHolder recyclerView)
    {
    }

    private void noOpP(ViewHolder recyclerView)
    {
    }

    /**
     * Every branch under mode != 0 returns true, so long-press dragging is on for every mode
     * except 0.
     */
    @Override
    public final boolean isLongPressDragEnabled()
    {
        if (mode != 0) {
            if (mode == 1) {
                return true;
            }
            else if (mode == 2) {
                return true;
            }
            else if (mode == 3) {
                return true;
            }
            else if (mode == 4) {
                return true;
            }
            else if (mode == 5) {
                return true;
            }
            else if (mode == 6) {
                return true;
            }
            else if (mode == 7) {
                return true;
            }
            else if (mode == 8) {
                return true;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * 196611 is what makeMovementFlags(UP | DOWN, 0) gives: drag flags 3 (UP 1 plus DOWN 2)
     * shifted 16 bits into the drag state make 196608, plus the same 3 in the idle bits.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder)
    {
        // Drag up and down, no swipe.
        return 196611;
    }

    /**
     * Returning true tells ItemTouchHelper the move was applied. Each mode updates its data at the
     * two binding positions before calling notifyItemMoved, so the adapter and its data agree
     * while the rows animate.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target)
    {
        switch (mode) {
            case 1:
                ArrayList list = ((CurrenciesActivity) owner).currencies;
                // savePositions gets the whole list, the currencies URI, the Position column and
                // both binding positions. The adapter here is fetched from the RecyclerView and
                // may be null.
                CategoryNames.savePositions(list, (CurrenciesActivity) owner, DataProvider.currenciesUri, "Position", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                }
                return true;
            case 0:
                CategoriesFragment fragment = (CategoriesFragment) owner;
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();

                CategoryListAdapter categories = fragment.adapter;

                // Only the in-memory list moves here. The dropped row's level and parents are
                // recomputed and written in clearView.
                AppUtils.moveListItem(fromPosition, toPosition, categories.items);

                categories.notifyItemMoved(fromPosition, toPosition);

                fragment.activity.setResult(Activity.RESULT_OK);
                return true;
            case 2:
                DashboardFragment dashboardFragment = (DashboardFragment) owner;
                DashboardItemsAdapter dashboardAdapter = dashboardFragment.adapter;
                int dashboardFromPosition = viewHolder.getBindingAdapterPosition();
                int dashboardToPosition = target.getBindingAdapterPosition();

                // The shown list moves first, at list positions. The loop below then maps those
                // positions onto dashboardItems.
                AppUtils.moveListItem(dashboardFromPosition, dashboardToPosition, dashboardAdapter.items);

                String[][] dashboardItems = (String[][])dashboardAdapter.dashboardItems;
                // The list shows the cards whose entry holds a position (index 1) only, while
                // dashboardItems also holds the hidden ones: the two list positions are turned
                // into the indexes of their entries, so that hidden entries keep their places.
                int dashboardShownFrom = dashboardFromPosition;
                int dashboardShownTo = dashboardToPosition;
                int dashboardShown = -1;
                for (int index = 0; index < dashboardItems.length; index++) {
                    if (dashboardItems[index][1] != null) {
                        dashboardShown++;
                        if (dashboardShown == dashboardShownFrom) {
                            dashboardFromPosition = index;
                        }
                        if (dashboardShown == dashboardShownTo) {
                            dashboardToPosition = index;
                        }
                    }
                }
                // Example: entries A, B, C, D with B hidden show as A, C, D. Dragging list row 1
                // to 2 maps to indexes 2 and 3, so C and D swap to give A, B, D, C, with C storing
                // "3" and D storing "2", while hidden B keeps index 1.
                String[] movedItem = dashboardItems[dashboardFromPosition];
                dashboardItems[dashboardFromPosition] = dashboardItems[dashboardToPosition];
                dashboardItems[dashboardToPosition] = movedItem;
                movedItem[1] = Integer.toString(dashboardToPosition);
                dashboardItems[dashboardFromPosition][1] = Integer.toString(dashboardFromPosition);
                // notifyItemMoved works in list positions, so the mapped indexes are put back to
                // the shown ones.
                dashboardFromPosition = dashboardShownFrom;
                dashboardToPosition = dashboardShownTo;

                // The whole array, hidden entries included, is serialised with Gson and stored
                // under dashboard_items, and apply writes it asynchronously.
                String str = ((Gson)dashboardAdapter.gson).toJson(dashboardItems);
                ((SharedPreferences)dashboardAdapter.preferences).edit().putString("dashboard_items", str).apply();

                dashboardAdapter.notifyItemMoved(dashboardFromPosition, dashboardToPosition);
                return true;
            case 3:
                FiltersActivity filtersActivity = (FiltersActivity) owner;
                CategoryNames.savePositions(filtersActivity.filters, filtersActivity, DataProvider.filtersUri, "FilterPosition", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                filtersActivity.adapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            case 4:
                PaymentsActivity paymentsActivity = (PaymentsActivity) owner;
                CategoryNames.savePositions(paymentsActivity.payments, paymentsActivity, DataProvider.paymentsUri, "PaymentsPosition", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                paymentsActivity.adapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            case 5:
                RecordCard recordCard = (RecordCard) owner;
                ArrayList dailyList = recordCard.tempRecord.purchaseItems;
                // Record items move only in the tempRecord's purchaseItems list. clearView rebinds
                // the rows once the drag ends.
                AppUtils.moveListItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition(), dailyList);
                recordCard.itemsAdapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            case 6:
                int selectedPosition = 0;
                ShoppingListAdapter listActivity = ((ShoppingListActivity) owner).adapter;
                int swipePosition = viewHolder.getBindingAdapterPosition();
                int newPosition = target.getBindingAdapterPosition();

                // A row whose selected flag is 1 cannot be dragged, and returning false tells
                // ItemTouchHelper nothing moved.
                if (((ShoppingItem)listActivity.items.get(swipePosition)).selected != 1) {
                    // Finds the first selected row. selectedPosition stays 0 when no row is
                    // selected or when that row is at index 0, and either case lets any move
                    // through.
                    for (int i = 0; i < listActivity.items.size(); ++i) {
                        if (((ShoppingItem)listActivity.items.get((int)i)).selected == 1) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    // Unselected rows may only move above the first selected row. Example: flags
                    // 0, 0, 1, 1 give selectedPosition 2, so row 0 may move to 1 but row 1 may not
                    // move to 2, and that refused move still returns true.
                    if (selectedPosition <= 0 || newPosition < selectedPosition) {
                        // The two rows trade their stored position values and each is written back
                        // by _id. One ContentValues serves both updates because the second put
                        // replaces the first value.
                        int selectedtPosition = ((ShoppingItem)listActivity.items.get(newPosition)).position;
                        ((ShoppingItem)listActivity.items.get(newPosition)).position = ((ShoppingItem)listActivity.items.get(swipePosition)).position;
                        ((ShoppingItem)listActivity.items.get(swipePosition)).position = selectedtPosition;
                        ContentValues values = new ContentValues();
                        values.put("ShoppingListItemPosition", Integer.valueOf(((ShoppingItem)listActivity.items.get(swipePosition)).position));
                        listActivity.activity.getContentResolver().update(DataProvider.shoppingListUri, values, "_id = " + ((ShoppingItem)listActivity.items.get(swipePosition)).id, null);
                        values.put("ShoppingListItemPosition", Integer.valueOf(((ShoppingItem)listActivity.items.get(newPosition)).position));
                        listActivity.activity.getContentResolver().update(DataProvider.shoppingListUri, values, "_id = " + ((ShoppingItem)listActivity.items.get(newPosition)).id, null);
                        AppUtils.moveListItem(swipePosition, newPosition, listActivity.items);
                        listActivity.notifyItemMoved(swipePosition, newPosition);
                    }
                    return true;
                }
                return false;
            case 7:
                WalletsActivity walletsActivity = (WalletsActivity) owner;
                // The wallets screen is flagged as changed before the positions are saved.
                walletsActivity.walletsChanged = true;
                CategoryNames.savePositions(walletsActivity.wallets, walletsActivity, DataProvider.walletsUri, "WalletPosition", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                walletsActivity.walletAdapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            case 8:
                BudgetsActivity budgetsActivity = (BudgetsActivity) owner;
                ArrayList budgetsList = budgetsActivity.budgets;
                CategoryNames.savePositions(budgetsList, budgetsActivity, DataProvider.budgetsUri, "BudgetPosition", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                Adapter budgetsAdapter = budgetsActivity.adapter;
                budgetsAdapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            default:
                // Any mode not matched above, such as 9 or a negative value, treats the owner as
                // the discounts screen.
                DiscountsActivity discountsActivity = (DiscountsActivity) owner;
                ArrayList discountsList = discountsActivity.discounts;
                CategoryNames.savePositions(discountsList, discountsActivity, DataProvider.discountsUri, "DiscountPosition", viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                Adapter discountsAdapter = discountsActivity.adapter;
                discountsAdapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
        }
    }

    /**
     * getMovementFlags sets no swipe flags, so this callback is never reached with work to do.
     */
    @Override
    public final void onSwiped(ViewHolder viewHolder, int direction)
    {
    }

    /**
     * Called when the drag of a row is over. For categories it rebuilds the dropped row's place in
     * the tree, for record items it rebinds every row, and every path ends in the base clearView.
     */
    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder)
    {
        switch (mode) {

            case 0:

                CategoryListAdapter categories0 = ((CategoriesFragment) owner).adapter;

                // The layout position, where the row now sits on screen, is the index into the
                // items list.
                int viewHolderPosition = viewHolder.getLayoutPosition();

                categories0.reindexOthers(viewHolderPosition);

                LinkedList<CategoryItem> categories = categories0.items;

                // The row above decides the parent. At the top the row becomes a level 1 root;
                // below a plain row it becomes a sibling with the same level and parents; below a
                // highlighted row it becomes a child. Example: a highlighted row above with id 7,
                // level 1 and parent 0 gives level 2, parent 7 and grandparent 0.
                if (viewHolderPosition == 0) {
                    categories.get(viewHolderPosition).level = 1;
                    categories.get(viewHolderPosition).parentId = 0;
                    categories.get(viewHolderPosition).grandParentId = 0;
                } else {

                    if (!categories.get(viewHolderPosition - 1).highlighted) {

                        categories.get(viewHolderPosition).level = categories.get(viewHolderPosition - 1).level;
                        categories.get(viewHolderPosition).parentId = categories.get(viewHolderPosition - 1).parentId;
                        categories.get(viewHolderPosition).grandParentId = categories.get(viewHolderPosition - 1).grandParentId;
                    } else {

                        categories.get(viewHolderPosition).level = categories.get(viewHolderPosition - 1).level + 1;
                        categories.get(viewHolderPosition).parentId = categories.get(viewHolderPosition - 1).id;
                        categories.get(viewHolderPosition).grandParentId = categories.get(viewHolderPosition - 1).parentId;
                    }
                }

                ContentValues values = new ContentValues();

                values.put("Level", categories.get(viewHolderPosition).level);
                values.put("ParentCategoryId", categories.get(viewHolderPosition).parentId);
                values.put("GrandParentCategoryID", categories.get(viewHolderPosition).grandParentId);

                // Both updates match only rows whose Direction column equals the adapter's title.
                categories0.activity.getContentResolver().update(DataProvider.categoriesUri, values, "_id = " + categories.get(viewHolderPosition).id + " AND Direction = '" + categories0.title + "'", null);

                ContentValues childValues = new ContentValues();

                // Direct children of the dropped row follow it: their level becomes one deeper
                // than its new level, and their grandparent becomes its new parent.
                childValues.put("Level", categories.get(viewHolderPosition).level + 1);
                childValues.put("GrandParentCategoryID", categories.get(viewHolderPosition).parentId);

                categories0.activity.getContentResolver().update(DataProvider.categoriesUri, childValues, "ParentCategoryId = " + categories.get(viewHolderPosition).id + " AND Direction = '" + categories0.title + "'", null);

                categories.get(viewHolderPosition).showExtra = false;

                // Clears the flags of the first highlighted row with subordinates that no row
                // names as parent or grandparent any more. continue loop skips a candidate as soon
                // as one such row turns up, and break stops after clearing one row.
                loop:
                for (int i = 0; i < categories.size(); ++i) {

                    if (categories.get(i).hasSubordinate && categories.get(i).highlighted) {

                        for (int j = 0; j < categories.size(); ++j) {

                            if (categories.get(i).id == categories.get(j).parentId || categories.get(i).id == categories.get(j).grandParentId)
                                continue loop;
                        }

                        categories.get(i).hasSubordinate = false;
                        categories.get(i).highlighted = false;

                        break;
                    }
                }
                categories0.reindexSiblings(viewHolderPosition);
                // View.post queues the PositionRunnable on the RecyclerView, so it runs only after
                // this clearView and the base class have returned.
                Runnable runnable = new PositionRunnable(viewHolderPosition, 1, categories0);
                categories0.recycler.post(runnable);

                super.clearView(recyclerView, viewHolder);

                return;
            // Rebinds every record item row once the drag ends.
            case 5:
                ((RecordCard) owner).itemsAdapter.notifyDataSetChanged();
                super.clearView(recyclerView, viewHolder);
                return;
            default:
                super.clearView(recyclerView, viewHolder);
                return;
        }
    }
}
