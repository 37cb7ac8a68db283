package shoppinglist;

import textutil.CategoryNames;

import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;

import search.QueryTextListener;

public final class SearchTextListener implements QueryTextListener {
    public final ShoppingListActivity activity;

    public SearchTextListener(ShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryChange(String query) {
        if (query.equals("")) {
            activity.selection = null;
            activity.selectionArgs = null;
        } else {
            activity.selection = "ShoppingListItemName LIKE ?";
            activity.selectionArgs = new String[]{CategoryNames.concat("%", query, "%")};
        }
        int TAG = ShoppingListActivity.defaultValue;
        activity.loadItems();
    }

    @Override
    public void onQuerySubmit(String query) {
        onQueryChange(query);
    }
}
