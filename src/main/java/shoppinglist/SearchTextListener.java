/*
 * Turns the search box text into a selection filter on the activity and reloads the list on every
 * change. Submitting the query follows the same path.
 */
package shoppinglist;

import helpers.CategoryNames;

import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;

import androidx.appcompat.widget.SearchView;

public final class SearchTextListener implements SearchView.OnQueryTextListener {
    public final ShoppingListActivity activity;

    public SearchTextListener(ShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text clears both the selection and its arguments, so loadItems applies no filter.
        // Any other text is passed as a bound argument to a LIKE clause, with "%" added on both
        // sides by CategoryNames.concat.
        if (query.equals("")) {
            activity.selection = null;
            activity.selectionArgs = null;
        } else {
            activity.selection = "ShoppingListItemName LIKE ?";
            activity.selectionArgs = new String[]{CategoryNames.concat("%", query, "%")};
        }
        activity.loadItems();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }
}
