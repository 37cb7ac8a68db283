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

import app.records.RecordCursorAdapter;
import app.records.RecordsViewModel;
import app.ui.listeners.DialogClickListener;
import compat.DialogBuilderParams;
import database.AppDatabase;
import dialogs.AlertDialogBuilder;
import handlers.ImportResultHandler;
import provider.ModelProvider;
import runtime.TypeRef;
import runtime.TypeRefs;

import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;

public final class ChartSegmentClickListener implements View.OnClickListener {
    public final RateItem segment;
    public final BaseItem tagsFragment;
    public final int mode;

    public ChartSegmentClickListener(BaseItem tagsFragment, RateItem segment, int mode) {
        this.mode = mode;
        this.tagsFragment = tagsFragment;
        this.segment = segment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0: {
                CategoriesChartFragment chartFragment = this.tagsFragment.chartFragment;
                RateItem segment = this.segment;
                chartFragment.selectedSegment = segment;
                chartFragment.updateRecordsSelection();

                String label = segment.label;

                String icon = segment.iconName;
                byte[] iconBytes = segment.iconBytes;

                DashboardsCategoriesActivity activity = chartFragment.categoriesActivity;
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DialogBuilderParams params = (DialogBuilderParams) builder.params;
                params.title = label;

                if (icon != null) {
                    Resources resources = chartFragment.getResources();
                    Context context = chartFragment.categoriesActivity;
                    params.iconId = resources.getIdentifier(icon, "drawable", context.getPackageName());
                } else {
                    Resources resources = chartFragment.getResources();
                    Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                    params.icon = new BitmapDrawable(resources, bitmap);
                }

                LayoutInflater factory = chartFragment.layoutInflater;
                if (factory == null) {
                    factory = chartFragment.onGetLayoutInflater(null);
                    chartFragment.layoutInflater = factory;
                }

                RecyclerView list = (RecyclerView) factory.inflate(2131492896, null);
                chartFragment.recordsList = list;
                if (list != null) {
                    list.setLayoutManager(new LinearLayoutManager(1));
                }

                RecordCursorAdapter adapter = chartFragment.recordsAdapter = new RecordCursorAdapter(chartFragment.categoriesActivity, chartFragment.clickCallback, 1);
                RecyclerView recordsList = chartFragment.recordsList;
                if (recordsList != null) {
                    recordsList.setAdapter(adapter);
                }

                ModelProvider provider = new ModelProvider(chartFragment.getViewModelStore(), chartFragment.getDefaultViewModelProviderFactory(), chartFragment.getDefaultViewModelCreationExtras());
                TypeRef modelType = TypeRefs.of(RecordsViewModel.class);
                String typeName = modelType.getQualifiedName();
                if (typeName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }

                chartFragment.recordsViewModel = (RecordsViewModel) provider.get(modelType, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(typeName));
                androidx.lifecycle.C_2 cursorData = chartFragment.recordsViewModel.cursorData;
                if (cursorData != null) {
                    ImportResultHandler cursorChangedListener = new ImportResultHandler(chartFragment, 2);

                    cursorData.d(chartFragment, new LiveDataObserver(cursorChangedListener, 0));
                }

                RecordsViewModel viewModel = chartFragment.recordsViewModel;
                if (viewModel != null) {
                    Context context = chartFragment.categoriesActivity;
                    viewModel.setCursor(context.getContentResolver().query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, chartFragment.recordsSelection, (String[])null, "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"));
                }

                params.view = chartFragment.recordsList;
                builder.setPositiveButton(2131886143, new DialogClickListener(7));
                builder.show();
                return;
            }
            default: {
                BaseItem callback = this.tagsFragment;

                RateItem chartData = this.segment;
                if (!chartData.inactive && chartData.level != 3) {
                    CategoriesChartFragment fragment = callback.chartFragment;
                    fragment.updating = true;

                    if (fragment.selectCategory(chartData.categoryId)) {
                        int businessType = chartData.level;
                        if (businessType == 1) {
                            String label = chartData.label;
                            fragment.selectedLabel = label;
                            TextView caption = fragment.expenseCategoriesCaption;
                            caption.setText(label);
                            fragment.level = 2;

                            fragment.selectedCategoryId = chartData.categoryId;
                            ImageView coverIcon = fragment.recordCardIcon1;
                            coverIcon.setVisibility(View.VISIBLE);
                            if (chartData.iconName != null) {
                                ImageView cardIcon = fragment.recordCardIcon1;
                                Resources resources = fragment.getResources();
                                String iconName = chartData.iconName;
                                Context context = fragment.categoriesActivity;
                                cardIcon.setImageResource(resources.getIdentifier(iconName,
                                        "drawable", context.getPackageName()));
                            } else {
                                byte[] iconBytes = chartData.iconBytes;
                                Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                                ImageView cardIcon = fragment.recordCardIcon1;
                                cardIcon.setImageBitmap(bitmap);
                            }
                        } else if (businessType == 2) {
                            TextView caption = fragment.expenseCategoriesCaption;
                            caption.setText(chartData.label);
                            fragment.level = 3;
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
                                byte[] iconBytes = chartData.iconBytes;
                                Bitmap bitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                                ImageView cardIcon = fragment.recordCardIcon2;
                                cardIcon.setImageBitmap(bitmap);
                            }
                        }

                        fragment.updating = false;
                    }
                }
                return;
            }
        }

    }
}
