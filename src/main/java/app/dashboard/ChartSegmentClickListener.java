/*
 * Handles a tap on one dashboard entry backed by an ExpenseRecord, acting on the
 * RecordsListFragment reached through the DashboardCallbacks owner. The mode fixed at construction
 * picks the action. Mode 0 opens a dialog that lists the segment's records. Any other mode narrows
 * the fragment's category view to the segment. The dialog path stores the segment on the fragment,
 * then connects a RecyclerView, a RecordAdapter and the fragment-scoped RecordsViewModel, so a
 * cursor queried with the fragment's filterSelection reaches the list through LiveData. Most of
 * the work is writing shared fields of that fragment.
 */
package app.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.RecordAdapter;
import app.records.RecordsViewModel;
import app.ui.listeners.DialogClickListener;
import android.database.Cursor;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import database.AppDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

/**
 * All three fields are final, so one listener stays bound to one segment and one mode; another
 * segment needs another listener.
 */
public final class ChartSegmentClickListener implements View.OnClickListener {
    public final ExpenseRecord segment;
    public final DashboardCallbacks tagsFragment;
    public final int mode;

    public ChartSegmentClickListener(DashboardCallbacks tagsFragment, ExpenseRecord segment, int mode) {
        this.mode = mode;
        this.tagsFragment = tagsFragment;
        this.segment = segment;
    }

    @Override
    public final void onClick(View view) {

        // Only 0 opens the dialog; every other value takes the default branch.
        switch (this.mode) {
            case 0: {
                RecordsListFragment chartFragment = this.tagsFragment.owner;
                ExpenseRecord segment = this.segment;
                // Assigned before buildSelection is called, and both happen before the query below
                // reads filterSelection.
                chartFragment.summaryItem = segment;
                chartFragment.buildSelection();

                String label = segment.label;

                String icon = segment.iconName;
                byte[] iconBytes = segment.imageData;

                DashboardsCategoriesActivity activity = chartFragment.categoriesActivity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(label);

                // A drawable name takes precedence over stored image bytes; getIdentifier returns
                // 0 when the app package has no drawable of that name.
                if (icon != null) {
                    Resources resources = chartFragment.getResources();
                    Context context = chartFragment.categoriesActivity;
                    builder.setIcon(resources.getIdentifier(icon, "drawable", context.getPackageName()));
                } else {
                    Resources resources = chartFragment.getResources();
                    // With no bytes, or bytes BitmapFactory cannot decode, the bitmap is null and
                    // the dialog still gets a BitmapDrawable wrapping null.
                    Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                    builder.setIcon(new BitmapDrawable(resources, bitmap));
                }

                LayoutInflater factory = chartFragment.getLayoutInflater();
                // Falls back to onGetLayoutInflater with no saved state when getLayoutInflater
                // yields nothing.
                if (factory == null) {
                    factory = chartFragment.onGetLayoutInflater(null);
                }

                // Inflated without a parent because the view becomes the dialog body through
                // setView below; the root of dialog_listview must be a RecyclerView or the cast
                // throws.
                RecyclerView list = (RecyclerView) factory.inflate(R.layout.dialog_listview, null);
                chartFragment.secondaryRecyclerView = list;
                if (list != null) {
                    list.setLayoutManager(new LinearLayoutManager(chartFragment.categoriesActivity));
                }

                // Each tap replaces any earlier adapter on the fragment with a new one in mode 1;
                // its cursor arrives later through swapCursor in the observer below.
                RecordAdapter adapter = chartFragment.recordsAdapter = new RecordAdapter(chartFragment.categoriesActivity, chartFragment.onClickCallback, 1);
                RecyclerView recordsList = chartFragment.secondaryRecyclerView;
                if (recordsList != null) {
                    recordsList.setAdapter(adapter);
                }

                // Built on the fragment's own ViewModelStore, so repeated taps get the same
                // RecordsViewModel back while that store lives.
                ViewModelProvider provider = new ViewModelProvider(chartFragment.getViewModelStore(), chartFragment.getDefaultViewModelProviderFactory(), chartFragment.getDefaultViewModelCreationExtras());

                chartFragment.recordsViewModel = provider.get(RecordsViewModel.class);
                /* ViewModelProvider.get does inside the library what these lines did with its internals.
                ModelProvider provider = new ModelProvider(chartFragment.getViewModelStore(), chartFragment.getDefaultViewModelProviderFactory(), chartFragment.getDefaultViewModelCreationExtras());
                TypeRef modelType = TypeRefs.of(RecordsViewModel.class);
                String typeName = modelType.getQualifiedName();
                if (typeName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }

                chartFragment.recordsViewModel = (RecordsViewModel) provider.get(modelType, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(typeName));
                */
                MutableLiveData cursorData = chartFragment.recordsViewModel.cursorData;
                // Observation is bound to the fragment's lifecycle and the view model is shared
                // across taps, so the observer is removed when this dialog is dismissed; otherwise
                // observers from earlier taps would keep piling up on the same LiveData.
                if (cursorData != null) {
                    // Each cursor the view model publishes replaces the records adapter's.
                    Function1 cursorChangedListener = cursor -> { chartFragment.recordsAdapter.swapCursor((Cursor) cursor); return Unit.INSTANCE; };

                    LiveDataObserver cursorObserver = new LiveDataObserver(cursorChangedListener, 0);
                    cursorData.observe(chartFragment, cursorObserver);
                    builder.setOnDismissListener(dialog -> cursorData.removeObserver(cursorObserver));
                }

                RecordsViewModel viewModel = chartFragment.recordsViewModel;
                if (viewModel != null) {
                    Context context = chartFragment.categoriesActivity;
                    // Uses the fragment's filterSelection with no selection arguments and sorts
                    // descending on DayInYear first, then Year, Month, Day and the time fields; a
                    // null result from ContentResolver.query is passed on as is.
                    viewModel.setCursor(context.getContentResolver().query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, chartFragment.filterSelection, (String[])null, "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"));
                }

                // The list is read back from the fragment field, so the dialog shows whatever that
                // field holds at this point.
                builder.setView(chartFragment.secondaryRecyclerView);
                builder.setPositiveButton(R.string.button_ok, new DialogClickListener(7));
                builder.show();
                return;
            }
            default: {
                DashboardCallbacks callback = this.tagsFragment;

                ExpenseRecord chartData = this.segment;
                // Hidden segments and segments at level 3 do nothing on tap.
                if (!chartData.hidden && chartData.level != 3) {
                    RecordsListFragment fragment = callback.owner;
                    // Raised around loadRecords and cleared only when it returns true; when it
                    // returns false the flag stays set.
                    fragment.emptyCheckPending = true;

                    if (fragment.loadRecords(chartData.categoryId)) {
                        int businessType = chartData.level;
                        // Level 1 also stores the label as pendingFilter and categoryId as
                        // periodType, sets periodOption 2 and uses the first card icon. Level 2
                        // sets periodOption 3, leaves pendingFilter and periodType unchanged and
                        // uses the second icon. Other levels get only the loadRecords call.
                        if (businessType == 1) {
                            String label = chartData.label;
                            fragment.pendingFilter = label;
                            TextView caption = fragment.expenseCategoriesCaption;
                            caption.setText(label);
                            fragment.periodOption = 2;

                            fragment.periodType = chartData.categoryId;
                            ImageView coverIcon = fragment.recordCardIcon1;
                            // The icon is made visible before its image is set, so a null bitmap
                            // from missing or undecodable bytes leaves it visible but blank.
                            coverIcon.setVisibility(View.VISIBLE);
                            if (chartData.iconName != null) {
                                ImageView cardIcon = fragment.recordCardIcon1;
                                Resources resources = fragment.getResources();
                                String iconName = chartData.iconName;
                                Context context = fragment.categoriesActivity;
                                cardIcon.setImageResource(resources.getIdentifier(iconName,
                                        "drawable", context.getPackageName()));
                            } else {
                                byte[] iconBytes = chartData.imageData;
                                Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                                ImageView cardIcon = fragment.recordCardIcon1;
                                cardIcon.setImageBitmap(bitmap);
                            }
                        } else if (businessType == 2) {
                            TextView caption = fragment.expenseCategoriesCaption;
                            caption.setText(chartData.label);
                            fragment.periodOption = 3;
                            ImageView coverIcon = fragment.recordCardIcon2;
                            coverIcon.setVisibility(View.VISIBLE);
                            if (chartData.iconName != null) {
                                ImageView cardIcon = fragment.recordCardIcon2;
                                Resources resources = fragment.getResources();
                                String iconName = chartData.iconName;
                                Context context = fragment.categoriesActivity;
                                int iconIdentifier = resources.getIdentifier(iconName,
                                        "drawable", context.getPackageName());
                                cardIcon.setImageResource(iconIdentifier);
                            } else {
                                byte[] iconBytes = chartData.imageData;
                                Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                                ImageView cardIcon = fragment.recordCardIcon2;
                                cardIcon.setImageBitmap(bitmap);
                            }
                        }

                        fragment.emptyCheckPending = false;
                    }
                }
                return;
            }
        }

    }
}
