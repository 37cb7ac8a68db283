/*
 * Lists all wallets and opens WalletCard to add one (id 0) or edit a clicked one, both with
 * request code 7771. A RESULT_OK from the card sets walletsChanged, which onBackPressed reports to
 * this screen's caller as result -1 (RESULT_OK). Each onResume reloads the wallets and sets a new
 * adapter, so the list shows the data as it was after the card closed.
 */
package com.dortezo.oleg.wallets.Wallets;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import app.gallery.ActionEvent;
import app.gallery.CurrencyClearedEvent;

import app.categories.list.SwipeCallback;

import app.ui.currency.EmptyItemHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ui.wallets.SelectionState;
import app.ui.wallets.WalletBudgetAdapter;

public class WalletsActivity extends AppCompatActivity implements BudgetCurrencyListener
{
	public RecyclerView walletList;
	/**
	 * Rebuilt on every resume from SelectionState.loadWalletsByQuery with a null query.
	 */
	public ArrayList wallets;
	public WalletBudgetAdapter walletAdapter;
	/**
	 * Set only when a WalletCard opened from here returns RESULT_OK, and read when leaving this
	 * screen.
	 */
	public boolean walletsChanged;

	@Override
	public final void onCurrencyCleared(CurrencyClearedEvent event)
	{
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 7771:
					this.walletsChanged = true;
					return;
			}
		}
	}

	@Override
	public final void onBackPressed()
	{
		if (this.walletsChanged)
		{
			// -1 is the value of Activity.RESULT_OK.
			setResult(-1);
		}
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.loadThemeResources();
		setTheme(AppUtils.themeResId);
		setContentView(R.layout.wallets_activity);
		this.walletList = (RecyclerView) findViewById(R.id.wallet_list);
		this.walletList.setLayoutManager(new LinearLayoutManager(this));
		// Swipe gestures on list items are handled by SwipeCallback, created with the argument 7.
		new ItemTouchHelper(new SwipeCallback(this, 7)).attachToRecyclerView(this.walletList);
		EmptyItemHolder itemItem = new EmptyItemHolder();
		this.walletList.setItemAnimator(itemItem);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
			getSupportActionBar().setTitle(getResources().getString(R.string.Wallets));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.add_item_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// 16908332 is the value of android.R.id.home, the up arrow in the action bar.
		if (item.getItemId() == 16908332)
		{
			onBackPressed();
		}
		else if (item.getItemId() == R.id.action_add_item)
		{
			Intent intent = new Intent(this, WalletCard.class);
			// An id of 0 makes WalletCard open as a new, empty wallet.
			intent.putExtra("_id", 0);
			startActivityForResult(intent, 7771);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		// Reloading here, before super, refreshes the list after the card or any other screen
		// returns.
		this.wallets = new SelectionState(this).loadWalletsByQuery(null);
		this.walletAdapter = new WalletBudgetAdapter(this, this.wallets, this);
		this.walletList.setAdapter(this.walletAdapter);
		super.onResume();
	}

	@Override
	public final void onItemClick(ActionEvent event)
	{
		// The clicked wallet's id is passed as "_id", so the card loads that wallet for editing.
		int id = event.getId();
		Intent intent = new Intent(this, WalletCard.class);
		intent.putExtra("_id", id);
		startActivityForResult(intent, 7771);
	}
}
