/*
 * Shows the shopping list as a swipeable RecyclerView backed by a content provider. loadItems
 * queries the shopping list rows with the current selection and sorts them by the selected flag
 * and then by position. It rebuilds the adapter on every call. The options menu sets up a
 * SearchView and an add action. Add and edit both go through showItemDialog, which builds an input
 * dialog whose save, delete and cancel buttons are handled by separate listener classes. Back
 * closes an open search before it leaves the activity.
 */
package com.dortezo.oleg.wallets.ShoppingList;

import androidx.recyclerview.widget.ItemTouchHelper;

import listeners.SearchCloseListener;

import app.gallery.AppUtils;
import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import app.gallery.PickerDismissAction;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ClickActionListener;

import database.AppDatabase;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;


import shoppinglist.DeleteItemClickListener;
import shoppinglist.SaveItemClickListener;
import shoppinglist.SearchTextListener;
import shoppinglist.ShoppingListAdapter;
import shoppinglist.ShoppingItem;

import app.ui.currency.EmptyItemHolder;

import app.categories.list.SwipeCallback;

import java.util.LinkedList;

public class ShoppingListActivity extends AppCompatActivity implements BudgetCurrencyListener {

    /**
     * Replaced with a new list on each load, so every adapter receives its own list.
     */
    public LinkedList<ShoppingItem> items = new LinkedList<>();
    public ShoppingListAdapter adapter = null;
    public RecyclerView recyclerView;
    public SearchView searchView;
    // selections for search
    public String selection = null;
    /**
     * When both selection and selectionArgs are null, loadItems returns every row.
     */
    public String[] selectionArgs = null;

    /**
     * Passed to every new adapter; the search view gets a separate SearchTextListener instance in
     * onCreateOptionsMenu.
     */
    public final SearchTextListener itemListener = new SearchTextListener(this);

    public final void loadItems() {
        items = new LinkedList<>();
        // Rows are sorted ascending by ShoppingListItemSelected and then by
        // ShoppingListItemPosition, so the list order follows the database, not insertion order.
        Cursor cursor = getContentResolver().query(DataProvider.shoppingListUri, AppDatabase.shoppingListColumns, selection, selectionArgs, "ShoppingListItemSelected, ShoppingListItemPosition");
        while (cursor.moveToNext()) {
            ShoppingItem item = new ShoppingItem();
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("ShoppingListItemName"));
            item.selected = cursor.getInt(cursor.getColumnIndexOrThrow("ShoppingListItemSelected"));
            item.position = cursor.getInt(cursor.getColumnIndexOrThrow("ShoppingListItemPosition"));
            items.add(item);
        }
        cursor.close();
        // A new adapter is created and set on each call, so callers refresh the screen by calling
        // loadItems again after a change.
        adapter = new ShoppingListAdapter(this, items, itemListener, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onBackPressed() {
        // When searchView is null or i0 is true, back behaves normally; otherwise the search view
        // gets e() and is iconified, consuming this back press.
        if (searchView == null || searchView.isIconified()) {
            super.onBackPressed();
        } else {
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        this.setTheme(AppUtils.themeResId);
        this.setContentView(R.layout.shopping_list_activity);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            getSupportActionBar().setTitle(R.string.section_shopping_list);
        }
        // recyclerView must be assigned before loadItems, which calls setAdapter on it.
        this.recyclerView = (RecyclerView) this.findViewById(R.id.itemsRecyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.loadItems();
        SwipeCallback itemTouchHelperCallback = new SwipeCallback(ShoppingListActivity.this, 6);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        EmptyItemHolder defaultItemAnimator = new EmptyItemHolder();
        recyclerView.setItemAnimator(defaultItemAnimator);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu m) {
        this.getMenuInflater().inflate(R.menu.shopping_list_menu, m);
        final MenuItem menuItemSearch = m.findItem(R.id.action_search);
        this.searchView = (SearchView) m.findItem(R.id.action_search).getActionView();
        // Any missing or differently typed inner search view throws inside this block and is
        // ignored, so the rest of the menu setup still runs.
        try {
            final ImageView imageView = this.searchView.findViewById(R.id.search_close_btn);
            imageView.setImageResource(R.drawable.search_close_icon);
            ImageView imageView2 = this.searchView.findViewById(R.id.search_mag_icon);
            imageView2.setImageResource(R.drawable.search_icon);
            EditText editText = this.searchView.findViewById(R.id.search_src_text);
            editText.setTextColor(getResources().getColor(R.color.text_color));
        } catch (final Throwable t) {
        }
        // The open and close listeners receive the menu and the search item.
        searchView.setOnSearchClickListener(new ClickActionListener(ShoppingListActivity.this, m, menuItemSearch));
        searchView.setQueryHint(getResources().getString(android.R.string.search_go));
        searchView.setOnQueryTextListener(new SearchTextListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(ShoppingListActivity.this, m, menuItemSearch, 6));
        return super.onCreateOptionsMenu(m);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the settings screen, every item, including home and add, is also passed to the
        // superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else {
            if (item.getItemId() == R.id.action_add) {
                // An id of -1 with empty text opens the dialog for a new item.
                this.showItemDialog("", -1);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updatePositions() {
        Bundle bundle = new Bundle();
        bundle.putString("table_name", "ShoppingList");
        bundle.putString("column_name", "ShoppingListItemPosition");
        // The provider method receives the table and column in the bundle and the expression " + 1
        // " as its argument.
        getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ", bundle);
        // The loaded items move down with their rows, so a later save or drag writes back the
        // positions the rows hold.
        for (ShoppingItem shoppingItem : items) {
            shoppingItem.position++;
        }
    }

    public final void showItemDialog(String item, final int id) {
        View dialog = getLayoutInflater().inflate(R.layout.shopping_list_text_dialog, null);
        EditText editText = (EditText) dialog.findViewById(R.id.shopping_list_dialog_input);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShoppingListActivity.this);
        // With id -1 the dialog has a title and an empty field and no delete button; any other id
        // fills in the item's text and adds a delete button bound to that id.
        if (id == -1) {
            dialogBuilder.setTitle(R.string.action_add_expense_rec);
        } else {
            editText.setText(item);
            dialogBuilder.setTitle(R.string.action_add_payment);
            dialogBuilder.setNeutralButton(R.string.remove, new DeleteItemClickListener(ShoppingListActivity.this, id));
        }
        dialogBuilder.setView(editText);
        dialogBuilder.setNegativeButton(R.string.button_cancel, new PickerDismissAction(ShoppingListActivity.this, 11));
        // The save listener gets the field, the original text and the id.
        dialogBuilder.setPositiveButton(R.string.button_ok, new SaveItemClickListener(ShoppingListActivity.this, editText, item, id));
        editText.requestFocus();
        // The soft input mode is set on the dialog's window before show, so it takes effect when
        // the focused field opens the keyboard.
        Dialog dialog2 = dialogBuilder.create();
        dialog2.getWindow().setSoftInputMode(16);
        dialog2.show();
    }

    @Override
    public final void onCurrencyCleared(CurrencyClearedEvent currencyClearedEvent) {

    }

    @Override
    public final void onItemClick(final ActionEvent actionEvent) {
        // The event's name and id are passed through, so a real id opens the dialog in edit mode
        // with a delete button.
        this.showItemDialog(actionEvent.getName(), actionEvent.getId());
    }

}
