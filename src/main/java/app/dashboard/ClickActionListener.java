/*
 * Dispatches view clicks to one of several actions chosen by kind. source and item hold that
 * action's objects and are cast inside each case. Kind 0 shows a dialog of one day's records for
 * the dashboard. Kind 1 toggles a filter category together with its children and grandchildren.
 * Kind 2 deletes a tag chip, confirming first if records still use it. Kind 3 runs the privacy
 * options flow for the consent dialog. Kind 4 opens DiscountsActivity for selection, kind 5
 * forwards debounced record taps, and kind 6 hides the other menu items. Any other kind opens a
 * rename dialog for a tag chip.
 */
package app.dashboard;

import T2.T_2;
import T2.U_2;
import T2.X_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.list.CategoryItem;
import app.filter.CategoryToggleListener;
import app.ui.support.ListActionRunnable;
import app.filter.TagRenameClickListener;
import app.filter.ItemListFragment;
import app.filter.ItemViewHolder2;
import app.filter.TabPagerAdapter;
import app.filter.TagsFragment;
import app.gallery.AppUtils;
import app.gallery.RecordItem;
import settings.AdConsentDialogFragment;
import app.records.RecordAdapter;
import app.records.RecordViewHolder;
import app.records.RecordsViewModel;
import app.settings.FontSizeSettings;
import app.tags.TagDeleteListener;
import app.tags.TagDeletion;
import app.tasks.DelayedAction;
import app.ui.listeners.ConsentDismissListener;
import app.ui.listeners.CursorObserver;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.RecordSearchListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * source and item are untyped, so a kind paired with the wrong objects fails with
 * ClassCastException only when the view is clicked.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Object item;

    /**
     * Builds a kind 6 listener. The activity argument isn't stored.
     */
    public ClickActionListener(ShoppingListActivity activity, Menu menu, MenuItem menuItem) {
        kind = 6;
        this.source = menu;
        this.item = menuItem;
    }

    @Override
    public final void onClick(View view) {
        // Kind 3 uses this as the status when consentInfo.c() is false. Because it is 1, not 2,
        // that path never matches the status-2 tests.
        int defaultStatus = 1;
        switch (this.kind) {
            case 0:
                {
                    DashboardAdapter adapter = (DashboardAdapter) this.source;
                    String dayKey = (String) this.item;
                    // dayKey is concatenated into the SQL selection as is, and the parseInt calls
                    // below throw if it isn't all digits.
                    String selection = "Records.DayInYear = " + dayKey;
                    Calendar instance = Calendar.getInstance();
                    // Field 1 is YEAR and field 6 is DAY_OF_YEAR. The first four characters give
                    // the year, and the rest, e.g. "045", parse to day 45.
                    instance.set(1, Integer.parseInt(dayKey.substring(0, 4)));
                    instance.set(6, Integer.parseInt(dayKey.substring(4)));
                    MainActivity activity = (MainActivity) (Context) adapter.host;
                    // The query below reads the selection back from the activity, so this
                    // assignment has to come first.
                    activity.currentSelection = selection;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    // A day with no records still opens the dialog, showing the no-records message
                    // over an empty list.
                    int count = AppUtils.countRecords(selection);
                    if (count == 0) {
                        dialogBuilder.setMessage(activity.getResources().getString(R.string.no_records));
                    }
                    RecyclerView recyclerView = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.dialog_listview, null);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                    RecordSearchListener searchListener = new RecordSearchListener(activity, 2);
                    recyclerView.setAdapter(activity.listAdapter = new RecordAdapter(activity, searchListener, 1));
                    // Scoped to the activity, the provider returns the same RecordsViewModel for
                    // each click while the activity lives. The observer is tied to the activity's
                    // lifecycle.
                    ViewModelProvider provider = new ViewModelProvider(activity);
                    (activity.viewModel = provider.get(RecordsViewModel.class)).cursorData
                            .observe(activity, new CursorObserver(activity, 0));
                    /* ViewModelProvider.get does inside the library what these lines did with its internals.
                    b0_2 store = activity.d();
                    a0_2 factory = activity.k();
                    p0.b_2 extras = activity.c();
                    Q2.e_2 provider = new Q2.e_2(store, factory, extras);
                    D4.e_2 modelClass = D4.l_2.a(RecordsViewModel.class);
                    String className = modelClass.b();
                    if (className == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    (activity.recordsViewModel = (RecordsViewModel) provider.s(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).records
                            .d(activity, new CursorObserver(activity, 0));
                    */
                    RecordsViewModel viewModel = activity.viewModel;
                    String currentSelection = activity.currentSelection;
                    // The cursor goes to the view model, not to the adapter. Rows are ordered
                    // newest first, with DayInYear leading and then year down to seconds.
                    viewModel.setCursor(activity.getContentResolver()
                            .query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, currentSelection, null,
                            "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"));
                    dialogBuilder.setView(recyclerView);
                    // OK is the only button, handled by DialogClickListener kind 0.
                    dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(0));
                    dialogBuilder.show();
                    return;
                }
            case 1:
                {
                    ItemViewHolder2 holder = (ItemViewHolder2) this.source;
                    // The holder must be bound to a valid position in items. The position is read
                    // again on each access below.
                    int position = holder.getAdapterPosition();
                    LinkedList items = (LinkedList) this.item;
                    ((CategoryItem) items.get(position)).selected = !((CategoryItem) items.get(holder.getAdapterPosition())).selected;
                    // Fetched again after the flip, so the loop copies the new selected value.
                    CategoryItem toggled = (CategoryItem) items.get(holder.getAdapterPosition());
                    FiltersMenu menu = holder.activity;
                    // instantiateItem for page 1 returns the category list fragment the pager
                    // holds. It is cached on the menu as categoriesFragment.
                    ItemListFragment fragment = (ItemListFragment) ((TabPagerAdapter) menu.viewPager.getAdapter()).instantiateItem(menu.viewPager, 1);
                    menu.categoriesFragment = fragment;
                    // Children and grandchildren follow the toggled category
                    for (CategoryItem category : (LinkedList<CategoryItem>) fragment.items) {
                        int parentId = category.parentId;
                        int id = toggled.id;
                        // Only items whose parentId or grandParentId equals the toggled id change.
                        // For example, toggling id 5 on selects an item with parentId 5 and one
                        // with grandParentId 5, and the rest keep their state.
                        if (parentId != id && category.grandParentId != id) {
                            continue;
                        }
                        category.selected = toggled.selected;
                    }
                    // Posted to the RecyclerView, so ListActionRunnable with action 16 runs after
                    // this click returns rather than during it.
                    fragment.recyclerView.post(new ListActionRunnable(fragment, 16));
                    return;
                }
            case 2:
                {
                    TagsFragment fragment = (TagsFragment) this.source;
                    Context context = fragment.requireActivity();
                    TagDeletion deletion = new TagDeletion();
                    deletion.context = context;
                    ChipGroup tagGroup = fragment.tagGroup;
                    Chip chip = (Chip) this.item;
                    // The chip's view id is used as the tag's database id in the query and in the
                    // deletion.
                    deletion.tagId = chip.getId();
                    Cursor cursor = context.getContentResolver()
                            .query(DataProvider.tagsToRecordsMapUri, AppDatabase.tagMapColumns, "TagId = " + deletion.tagId, null, null);
                    // A tag with no rows in the tag-to-record map is deleted and its chip removed
                    // right away. The cursor is closed on both branches before any dialog opens.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        deletion.delete();
                        tagGroup.removeView(chip);
                    } else {
                        // The tag is still used by records, so ask first
                        cursor.close();
                        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(context);
                        String message = context.getResources().getString(R.string.tag_used_by_records);
                        confirmBuilder.setMessage(message);
                        // On Yes, TagDeleteListener gets the prepared deletion, group and chip, so
                        // the delete and chip removal happen only then.
                        confirmBuilder.setPositiveButton(android.R.string.yes, new TagDeleteListener(deletion, tagGroup, chip));
                        confirmBuilder.setNegativeButton(android.R.string.no, new DialogClickListener(26));
                        confirmBuilder.show();
                    }
                    return;
                }
            case 3:
                {
                    Fragment fragment = (AdConsentDialogFragment) this.source;
                    AlertDialog dialog = (AlertDialog) this.item;
                    FragmentActivity activity = fragment.getActivity();
                    // When the fragment has no attached activity, the click does nothing.
                    if (activity != null) {
                        // Every outcome below hands this ConsentDismissListener (kind 1, wrapping
                        // the dialog) either to a posted T2.k_2 with its own code or to form.a.
                        // Code 0 is used when consentInfo is null.
                        ConsentDismissListener dismissListener = new ConsentDismissListener(dialog, 1);
                        T2.l_2 formManager = (T2.l_2) ((T2.N) T2.b_2.c(activity).u).a();
                        T2.A_2.a();
                        U_2 consentInfo = (U_2) ((T2.N) T2.b_2.c(activity).w).a();
                        if (consentInfo == null) {
                            T2.A_2.a.post(new T2.k_2(dismissListener, 0));
                        } else if (consentInfo.c.c.get() != null || (!consentInfo.c() ? 1
                                : A.a_2.x(consentInfo.a.b.getString("privacy_options_requirement_status", "UNKNOWN"))) == 2) {
                            // The outer test passes when consentInfo.c.c holds a value or the
                            // stored privacy_options_requirement_status converts to 2. This test
                            // reads the same status again and posts code 2 when it is 2. Otherwise
                            // code 3 is posted if formManager.d holds no form.
                            if ((consentInfo.c() ? A.a_2.x(consentInfo.a.b.getString("privacy_options_requirement_status", "UNKNOWN"))
                                    : defaultStatus) == 2) {
                                T2.A_2.a.post(new T2.k_2(dismissListener, 2));
                            } else {
                                T2.j form = (T2.j) formManager.d.get();
                                if (form == null) {
                                    T2.A_2.a.post(new T2.k_2(dismissListener, 3));
                                } else {
                                    form.a(activity, dismissListener);
                                    D0.l_2 reloadTask = new D0.l_2(formManager, 13);
                                    formManager.b.execute(reloadTask);
                                }
                            }
                        } else {
                            // Code 1 is posted before any retry. A retry is sent only when
                            // consentInfo.c() is true and consentInfo.g, read under the lock on
                            // consentInfo.e, is false.
                            T2.A_2.a.post(new T2.k_2(dismissListener, 1));
                            if (consentInfo.c()) {
                                boolean retryInProgress;
                                synchronized (consentInfo.e) {
                                    retryInProgress = consentInfo.g;
                                }
                                if (!retryInProgress) {
                                    consentInfo.b(true);
                                    y3.e_2 requestParameters = consentInfo.h;
                                    T_2 successListener = new T_2(consentInfo);
                                    T_2 failureListener = new T_2(consentInfo);
                                    T2.b_2 component = consentInfo.b;
                                    X_2 request = new X_2(component, activity, requestParameters, successListener, failureListener, 0);
                                    ((T2.z_2) component.s).execute(request);
                                    // Returning here skips the warning, so it is logged only when
                                    // no retry request is executed.
                                    return;
                                }
                            }
                            Log.w("UserMessagingPlatform",
                                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.c()
                                    + ", retryRequestIsInProgress=" + consentInfo.d());
                        }
                    }
                    return;
                }
            case 4:
                {
                    RecordCard recordCard = (RecordCard) this.source;
                    Intent intent = new Intent(recordCard, DiscountsActivity.class);
                    // item must be the launcher registered for this result. The extras carry the
                    // selection flag and the record card's current direction.
                    intent.putExtra("open_for_selection", true);
                    intent.putExtra("discount_direction", recordCard.tempRecord.direction);
                    ((ActivityResultLauncher) this.item).launch(intent);
                    return;
                }
            case 5:
                {
                    RecordAdapter adapter = (RecordAdapter) this.source;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // lastClickTime updates on every tap, even ignored ones. Taps at 0, 500 and
                    // 1000 ms give elapsed values of 500 on the later two, so both are dropped.
                    long elapsed = uptimeMillis - adapter.lastClickTime;
                    adapter.lastClickTime = uptimeMillis;
                    // Ignores repeated taps within 800 ms
                    if (elapsed > 800L && !RecordAdapter.sLoggingEnabled) {
                        // sLoggingEnabled is static, so while it is set, taps in every
                        // RecordAdapter are dropped. DelayedAction kind 1 is posted to run 800 ms
                        // later on this thread's Handler.
                        RecordAdapter.sLoggingEnabled = true;
                        new Handler().postDelayed(new DelayedAction(1), 800L);
                        RecordItem record = adapter.getRecord((RecordViewHolder) this.item);
                        adapter.clickListener.onItemClick(record);
                    }
                    return;
                }
            case 6:
                {
                    Menu menu = (Menu) this.source;
                    // Items are compared by identity. The clicked item keeps whatever visibility
                    // it already had, and every other item is hidden.
                    for (int index = 0; index < menu.size(); index++) {
                        MenuItem menuItem = menu.getItem(index);
                        if (menuItem != (MenuItem) this.item) {
                            menuItem.setVisible(false);
                        }
                    }
                    return;
                }
            default:
                {
                    FontSizeSettings settings = (FontSizeSettings) this.source;
                    Activity activity = (AppCompatActivity) settings.owner;
                    // Inflated with a null parent, and only the input view inside the layout is
                    // kept for the dialog.
                    EditText input = (EditText) activity.getLayoutInflater().inflate(R.layout.shopping_list_text_dialog, null).findViewById(R.id.shopping_list_dialog_input);
                    Chip chip = (Chip) this.item;
                    // The chip's current text prefills the input and is also passed to
                    // TagRenameClickListener kind 1 as the old name.
                    CharSequence oldText = chip.getText();
                    input.setText(oldText);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle(R.string.rename_tag);
                    dialogBuilder.setView(input);
                    dialogBuilder.setNegativeButton(R.string.button_cancel, new DialogClickListener(27));
                    dialogBuilder.setPositiveButton(R.string.button_ok, new TagRenameClickListener(settings, input, oldText, chip, 1));
                    dialogBuilder.show();
                    return;
                }
        }
    }

    /**
     * General constructor for every kind. The caller must pair kind with the types its case casts
     * source and item to.
     */
    public ClickActionListener(Object source, int kind, Object item) {
        this.kind = kind;
        this.source = source;
        this.item = item;
    }
}
