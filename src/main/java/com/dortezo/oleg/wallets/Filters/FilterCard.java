/*
 * Edits one saved transaction filter passed in as the "Filter" intent extra and shows each of its
 * criteria as a row of widgets. onCreate parses every stored string list of the filter and builds
 * one row per entry, and the code expects each new row to appear in the ArrayList passed to it.
 * Picker activities report back through onActivityResult, which finds the target row by its view
 * id. Saving reads every row list back into strings, cleans them, stores them in the filter,
 * inserts or updates it through the content provider and finishes with RESULT_OK.
 */
package com.dortezo.oleg.wallets.Filters;

import app.ui.support.ActionClickListener;
import app.ui.support.PeriodPickerCallback;

import com.google.gson.Gson;

import app.gallery.AppUtils;

import app.categories.list.ClickHandler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.nd;
import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import app.filter.RecordTypeFilter;
import app.filter.ChipGroupFilter;
import app.filter.DatePeriodFilter;
import app.filter.FilterData;
import app.filter.FilterFieldRow;
import app.filter.FilterItemHolder;
import app.filter.FormRow;
import app.filter.NoWhitespaceFilter;
import app.filter.SelectableRow;

import app.settings.FontSizeSettings;

import database.AppDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.squareup.picasso.Picasso;

public class FilterCard extends AppCompatActivity {
    public FilterData filter;
    public ImageView imageView;
    public TextView editText;
    /**
     * Each row list is read back into one filter field on save, and the names do not match:
     * nameRows to recordTypes, amountRows to amountRanges, quantityRows to currencies,
     * discountRows to wallets, subtractRows to expenseCategories, addRows to incomeCategories,
     * ratingRows to discounts, sliderRows to payments, dateRows to timePeriods, starRows to
     * ratings, optionRows to notes and tagRows to tags.
     */
    public final ArrayList nameRows = new ArrayList();
    public final ArrayList amountRows = new ArrayList();
    public final ArrayList quantityRows = new ArrayList();
    public final ArrayList discountRows = new ArrayList();
    public final ArrayList subtractRows = new ArrayList();
    public final ArrayList addRows = new ArrayList();
    public final ArrayList ratingRows = new ArrayList();
    public final ArrayList sliderRows = new ArrayList();
    public final ArrayList dateRows = new ArrayList();
    public final ArrayList optionRows = new ArrayList();
    public final ArrayList tagRows = new ArrayList();
    public final ArrayList starRows = new ArrayList();
    public ConstraintLayout layout;
    /**
     * Alias of this activity, used where a context is passed.
     */
    public final FilterCard activity = this;

    public RecordTypeFilter recordTypeFilter;
    public nd iconPicker;

    public Button buttonAddAmount;
    public Button buttonAddRange;
    public Button buttonAddSubtract;
    public Button buttonAddQuantity;
    public Button buttonAddDiscount;
    public Button buttonAddAddition;
    public Button buttonAddOption;
    public Button buttonAddDate;
    public Button buttonAddRating;
    public Button buttonAddTag;
    public Button buttonAddSlider;
    public Button buttonAddStar;
    public Button buttonAddName;

    /**
     * One listener instance serves every add button wired in onCreate.
     */
    public final ClickHandler add_clickListener = new ClickHandler(this, 3);

    /**
     * Scans rows in order and returns the index of the first row whose view id equals id. It
     * returns 0 both for a match in the first row and for no match, so a missing id targets the
     * first row. With an empty list, the caller's get(0) throws.
     */
    public static int findIndexById(int id, ArrayList rows) {
        for (int i = 0; i <= rows.size() - 1; i++) {
            if (((FormRow)rows.get(i)).rowView.getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Renders each row's values with Arrays.toString, so values 100 and 500 become "[100, 500]"
     * and a null value becomes the text null. The save step relies on that text to drop incomplete
     * rows and to parse ranges as JSON.
     */
    public static ArrayList toStringList(ArrayList rows){
        ArrayList list = new ArrayList<>();
        for(int i = 0; i < rows.size(); i++){
            String res = Arrays.toString(((FormRow)rows.get(i)).readValues());
            list.add(res);
        }
        return list;
    }

    /**
     * Applies a value picked in another activity to the row that launched it. The "Source" extra
     * carries that row's view id as a string; without it the id is 0. Only RESULT_OK is handled,
     * and data is then assumed non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editText.clearFocus();
        if (resultCode == Activity.RESULT_OK) {
            int idOfSourceRow = 0;
            if (data.getStringExtra("Source") != null) idOfSourceRow = Integer.parseInt(data.getStringExtra("Source"));
            // Codes 10 and 20 both target amountRows. Code 10 writes the title view, which
            // onCreate fills with a range's first value, and code 20 writes the subtitle view,
            // which holds the second.
            if (requestCode == 10) {
                int position = findIndexById(idOfSourceRow, amountRows);
                // setScale(0, RoundingMode.DOWN) truncates toward zero, so 12.75 shows as 12 and
                // -3.5 as -3.
                BigDecimal number = (BigDecimal) data.getSerializableExtra("AmountValue");
                ((FormRow)amountRows.get(position)).getTitleView().setText(number.setScale(0, RoundingMode.DOWN).toString());
            }
            else if (requestCode == 20) {
                int position = findIndexById(idOfSourceRow, amountRows);
                BigDecimal number = (BigDecimal) data.getSerializableExtra("AmountValue");
                ((FormRow)amountRows.get(position)).getSubtitleView().setText(number.setScale(0, RoundingMode.DOWN).toString());
            }
            else if (requestCode == 22) {
                // A chosen income category is stored as the pair ["1", id], the same shape
                // onCreate builds from a single stored id. A missing IdOfCategory extra gives id
                // 0.
                int position = findIndexById(idOfSourceRow, addRows);
                String[] values = new String[2];
                values[0] = "1";
                values[1] = Integer.toString(data.getIntExtra("IdOfCategory", 0));
                ((FormRow)addRows.get(position)).writeValues(values);
                ((FormRow)addRows.get(position)).onIndexChanged(data.getIntExtra("IdOfCategory", 0));
            }
            else if (requestCode == 333) {
                // Code 333 does the same for expense rows.
                int position = findIndexById(idOfSourceRow, subtractRows);
                String[] values = new String[2];
                values[0] = "1";
                values[1] = Integer.toString(data.getIntExtra("IdOfCategory", 0));
                ((FormRow)subtractRows.get(position)).writeValues(values);
                ((FormRow)subtractRows.get(position)).onIndexChanged(data.getIntExtra("IdOfCategory", 0));
            }
            else if (requestCode == 1122) {
                // This request code is handed on without looking at the Source row.
                iconPicker.onImagePicked(data);
            }
        }
    }

    /**
     * Builds the screen from the filter: theme and layout first, then the icon and name, then one
     * row per stored entry for each criterion list. Every list element is a bracketed string split
     * by AppUtils.parseStringArray. The loops that call get(i) right after creating a row assume
     * the list started empty and that each row adds exactly one element.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views use it.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.filter_activity_layout);

        // The filter extra is required; a missing extra fails at setContext.
        filter = (FilterData) this.getIntent().getSerializableExtra("Filter");
        filter.setContext(this);
        Log.d("FilterCard", "onCreate: filter " + filter.id + " " + filter.name);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        imageView = (ImageView)findViewById(R.id.imageViewPicture);
        editText = (TextView)findViewById(R.id.editText_filterName);
        layout = (ConstraintLayout) findViewById(R.id.new_row_anchor);

        buttonAddAmount = findViewById(R.id.button_addAmount);
        buttonAddRange = findViewById(R.id.button_addAmountRange);
        buttonAddSubtract = findViewById(R.id.button_addSubtract);
        buttonAddQuantity = findViewById(R.id.button_addQuantity);
        buttonAddDiscount = findViewById(R.id.button_addDiscount);
        buttonAddAddition = findViewById(R.id.button_addAddition);
        buttonAddDate = findViewById(R.id.button_addDate);
        buttonAddOption = findViewById(R.id.button_addOption);
        buttonAddRating = findViewById(R.id.button_addRating);
        buttonAddTag = findViewById(R.id.button_addTag);
        buttonAddSlider = findViewById(R.id.button_addSlider);
        buttonAddStar = findViewById(R.id.button_addStar);
        buttonAddName = findViewById(R.id.button_addName);

        buttonAddAmount.setOnClickListener(add_clickListener);
        buttonAddRange.setOnClickListener(add_clickListener);
        buttonAddSubtract.setOnClickListener(add_clickListener);
        buttonAddQuantity.setOnClickListener(add_clickListener);
        buttonAddDiscount.setOnClickListener(add_clickListener);
        buttonAddAddition.setOnClickListener(add_clickListener);
        buttonAddDate.setOnClickListener(add_clickListener);
        buttonAddOption.setOnClickListener(add_clickListener);
        buttonAddSlider.setOnClickListener(add_clickListener);
        buttonAddTag.setOnClickListener(add_clickListener);
        buttonAddRating.setOnClickListener(add_clickListener);
        buttonAddStar.setOnClickListener(add_clickListener);
        buttonAddName.setOnClickListener(add_clickListener);
        imageView.setOnClickListener(new ActionClickListener(this, 10));

        // A named icon is a drawable resource looked up by name, and the name select_icon also
        // spins without end. Without a name, the icon comes from the stored image bytes, which
        // must then be present.
        if (filter.icon != null) {
            if (filter.icon.equals("select_icon")) {
                Animation animRotate = AnimationUtils.loadAnimation(activity, R.animator.rotation);
                animRotate.setRepeatCount(Animation.INFINITE);
                imageView.setAnimation(animRotate);
            }
            int drawableResId = activity.getResources().getIdentifier(filter.icon, "drawable", activity.getPackageName());
            imageView.setImageResource(drawableResId);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(filter.iconBlob, 0, filter.iconBlob.length);
            imageView.setImageBitmap(bitmap);
        }

        if (filter.name != null) {
            editText.setText(filter.name);

        }
        // Only the first value of each record type entry is used, and categorySelector ends up
        // referring to the last selector created.
        if (filter.recordTypes != null) {
            String[] values;
            for (int i = 0; i < filter.recordTypes.size(); i++) {
                values = AppUtils.parseStringArray((String) filter.recordTypes.get(i));
                String recordType = values[0];
                recordTypeFilter = new RecordTypeFilter(nameRows, this.layout, recordType);
                recordTypeFilter.attach();
            }
        }

        // Each amount range holds two values. The first goes to the row's title and the second to
        // its subtitle, matching the slots that picker codes 10 and 20 write.
        if (filter.amountRanges != null) {
            String[] values;
            for (int i = 0; i < filter.amountRanges.size(); i++) {
                addAmountRow();
                values = AppUtils.parseStringArray((String) filter.amountRanges.get(i));
                ((FormRow)amountRows.get(i)).getTitleView().setText(values[0]);
                ((FormRow)amountRows.get(i)).getSubtitleView().setText(values[1]);
            }
        }
        // For currency, wallet, discount and payment entries, only the first value is used, parsed
        // as an integer position to select in the row.
        if (filter.currencies != null) {
            String[] values;
            for (int i = 0; i < filter.currencies.size(); i++) {
                FilterFieldRow quantityFilter = new FilterFieldRow(quantityRows, this.layout);
                quantityFilter.attach();
                values = AppUtils.parseStringArray((String) filter.currencies.get(i));
                ((FormRow)quantityRows.get(i)).selectPosition(Integer.parseInt(values[0]));
            }
        }
        if (filter.wallets != null) {
            String[] values;
            for (int i = 0; i < filter.wallets.size(); i++) {
                SelectableRow discountFilter = new SelectableRow(discountRows, this.layout, 2);
                discountFilter.attach();
                values = AppUtils.parseStringArray((String) filter.wallets.get(i));
                ((FormRow)discountRows.get(i)).selectPosition(Integer.parseInt(values[0]));
            }
        }
        // The expense list is stripped of nulls before each size check and each read, so the loop
        // always indexes a null-free list. Entries must hold at least two values, and the second
        // is the category id, so "[1, 7]" selects category 7.
        FilterData.removeNulls(filter.expenseCategories);
        int i = 0;
        while (true) {
            FilterData.removeNulls(filter.expenseCategories);
            if (i >= filter.expenseCategories.size()) {
                break;
            }
            // Expense rows are given parentAnchor_abovee and delimiter_row and the sign "-".
            // Income rows get delimiter_row and parentAnchor_belovv and "+", so both groups share
            // the delimiter view.
            FilterItemHolder subtractHolder = new FilterItemHolder(this, subtractRows, this.layout,
                    this.layout.findViewById(R.id.parentAnchor_abovee),
                    this.layout.findViewById(R.id.delimiter_row), "-");
            subtractHolder.attach();
            FilterData.removeNulls(filter.expenseCategories);
            String string = (String) filter.expenseCategories.get(i);
            String[] values = AppUtils.parseStringArray(string);
            ((FormRow)subtractRows.get(i)).writeValues(values);
            ((FormRow)subtractRows.get(i)).onIndexChanged(Integer.parseInt(AppUtils.parseStringArray(string)[1]));
            ++i;
        }
        FilterData.removeNulls(filter.incomeCategories);
        i = 0;
        while (true) {
            FilterData.removeNulls(filter.incomeCategories);
            if (i >= filter.incomeCategories.size()) {
                break;
            }
            FilterItemHolder addHolder = new FilterItemHolder(this, addRows, this.layout,
                    this.layout.findViewById(R.id.delimiter_row),
                    this.layout.findViewById(R.id.parentAnchor_belovv), "+");
            addHolder.attach();
            FilterData.removeNulls(filter.incomeCategories);
            String string = (String) filter.incomeCategories.get(i);
            String[] values = AppUtils.parseStringArray(string);
            // A single stored value is the category id alone
            String idColumn;
            // For example, "[7]" becomes ["1", "7"], the same pair a category picker writes, and
            // selects category 7.
            if (values.length == 1) {
                idColumn = values[0];
                values = new String[2];
                values[0] = "1";
                values[1] = idColumn;
            } else {
                idColumn = AppUtils.parseStringArray(string)[1];
            }
            ((FormRow)addRows.get(i)).writeValues(values);
            ((FormRow)addRows.get(i)).onIndexChanged(Integer.parseInt(idColumn));
            ++i;
        }
        if (filter.discounts != null) {
            String[] values;
            for (i = 0; i < filter.discounts.size(); i++) {
                SelectableRow ratingFilter = new SelectableRow(ratingRows, this.layout, 0);
                ratingFilter.attach();
                values = AppUtils.parseStringArray((String) filter.discounts.get(i));
                ((FormRow)ratingRows.get(i)).selectPosition(Integer.parseInt(values[0]));
            }
        }
        if (filter.payments != null) {
            for (i = 0; i < filter.payments.size(); i++) {
                SelectableRow sliderFilter = new SelectableRow(sliderRows, this.layout, 1);
                sliderFilter.attach();
                String[] values = AppUtils.parseStringArray((String) filter.payments.get(i));
                ((FormRow)sliderRows.get(i)).selectPosition(Integer.parseInt(values[0]));
            }
        }
        // Each tag entry is a list of tag ids. Every id is looked up in the tags table and mapped
        // to its TagName in entry order. An id with no matching row is left out of the map, but
        // the full id list is still written to the row.
        if (filter.tags != null) {
            for (i = 0; i < filter.tags.size(); i++) {
                LinkedHashMap map = new LinkedHashMap();
                String[] values = AppUtils.parseStringArray((String) filter.tags.get(i));
                for (String value : values) {
                    String selection = "_id = ";
                    String selectionWithParameters = selection + value;
                    Cursor tagStringList = getContentResolver().query(DataProvider.tagsUri, AppDatabase.tagColumns, selectionWithParameters, null, null, null);
                    while (tagStringList.moveToNext()) {
                        map.put(Integer.parseInt(value), tagStringList.getString(tagStringList.getColumnIndex("TagName")));
                    }
                    tagStringList.close();
                }
                addTagRow(map);
                ((FormRow)tagRows.get(i)).writeValues(AppUtils.parseStringArray((String) filter.tags.get(i)));
            }
        }
        // A time period entry's values are handed whole to the date row.
        if (filter.timePeriods != null) {
            String[] values;
            for (i = 0; i < filter.timePeriods.size(); i++) {
                values = AppUtils.parseStringArray((String) filter.timePeriods.get(i));
                DatePeriodFilter dateFilter = new DatePeriodFilter(dateRows, this.layout, values);
                dateFilter.attach();
            }
        }
        // Notes and ratings are rebuilt through the same helpers the add buttons use, then given
        // their stored values.
        if (filter.notes != null) {
            for (i = 0; i < filter.notes.size(); i++) {
                addTextRow();
                String[] values = AppUtils.parseStringArray((String) filter.notes.get(i));
                ((FormRow)optionRows.get(i)).writeValues(values);
            }
        }
        if (filter.ratings != null) {
            for (i = 0; i < filter.ratings.size(); i++) {
                addRatingRow();
                String[] values = AppUtils.parseStringArray((String) filter.ratings.get(i));
                ((FormRow)starRows.get(i)).writeValues(values);
            }
        }
    }

    /**
     * The title shows the filter name in quotes when there is one. A filter without a name is
     * treated as new, and the remove item is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_card, menu);
        if (filter.name != null) {
            getSupportActionBar().setTitle(this.getResources().getString(R.string.title_svae_filter_to_database_activity) + " \"" + filter.name + "\"");
        } else {
            getSupportActionBar().setTitle(this.getResources().getString(R.string.title_create_new_filter));
            menu.findItem(R.id.remove_filter).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles back, save and remove. Every path, including a finished save, falls through to the
     * superclass call at the end, and the home check does not stop the later checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        if (item.getItemId() == R.id.save_filter) {
            String empty = "";
            String s = editText.getText().toString().trim();
            // A blank name only shows a toast; the screen stays open and nothing is saved.
            if (s.equals(empty)) {
                Toast toast = Toast.makeText(activity, R.string.snackbar_name_cant_be_empty, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                ArrayList stringList = toStringList(amountRows);
                // Drop empty ranges, use 0 for a missing minimum and reject a minimum above the maximum
                Iterator rangeIterator = stringList.iterator();
                // rangePosition counts only the ranges kept so far, which after removals equals
                // the index of the current element, so set writes back to the element just read.
                int rangePosition = 0;
                while (rangeIterator.hasNext()) {
                    String range = (String) rangeIterator.next();
                    // The range string is parsed as a JSON array, so "[null, 500]" gives the
                    // bounds {null, 500}.
                    Integer[] bounds = (Integer[]) new Gson().fromJson(range, Integer[].class);
                    Integer minimum = bounds[0];
                    if (minimum == null && bounds[1] == null) {
                        rangeIterator.remove();
                        continue;
                    }
                    // Worked cases: [700, 500] shows the error and returns before anything is
                    // stored or the screen closes; [null, 500] is saved as [0, 500]; [100, null]
                    // is kept unchanged.
                    if (minimum != null && bounds[1] != null) {
                        if (minimum.intValue() > bounds[1].intValue()) {
                            String message = filter.context.getResources().getString(R.string.error_min_more_than_max);
                            Toast.makeText(filter.context, message, Toast.LENGTH_SHORT).show();
                            return super.onOptionsItemSelected(item);
                        }
                    } else if (minimum == null) {
                        bounds[0] = 0;
                    }
                    stringList.set(rangePosition, AppUtils.toJson(bounds));
                    rangePosition++;
                }
                // Only the cleaned list replaces the stored ranges; the remaining fields are
                // overwritten from their rows below.
                filter.amountRanges = stringList;

                filter.name = editText.getText().toString().trim();
                ArrayList stringList3 = toStringList(nameRows);
                filter.recordTypes = stringList3;
                ArrayList stringList4 = toStringList(quantityRows);
                filter.currencies = stringList4;
                ArrayList stringList5 = toStringList(discountRows);
                filter.wallets = stringList5;
                ArrayList stringList6 = toStringList(subtractRows);
                // A category row whose string contains null has no category yet and is not saved;
                // the same applies to income rows.
                Iterator expenseIterator = stringList6.iterator();
                while (expenseIterator.hasNext()) {
                    if (((String) expenseIterator.next()).contains("null")) {
                        expenseIterator.remove();
                    }
                }
                filter.expenseCategories = stringList6;
                ArrayList stringList8 = toStringList(addRows);
                Iterator incomeIterator = stringList8.iterator();
                while (incomeIterator.hasNext()) {
                    if (((String) incomeIterator.next()).contains("null")) {
                        incomeIterator.remove();
                    }
                }
                filter.incomeCategories = stringList8;
                ArrayList stringList9 = toStringList(ratingRows);
                filter.discounts = stringList9;
                ArrayList stringList10 = toStringList(sliderRows);
                filter.payments = stringList10;
                ArrayList stringList11 = toStringList(dateRows);
                filter.timePeriods = stringList11;
                ArrayList stringList12 = toStringList(starRows);
                filter.ratings = stringList12;
                ArrayList stringList13 = toStringList(optionRows);
                filter.notes = stringList13;
                // Empty notes are not saved
                Iterator noteIterator = filter.notes.iterator();
                int notePosition = 0;
                while (noteIterator.hasNext()) {
                    String note = (String) noteIterator.next();
                    if (note.equals("[]")) {
                        noteIterator.remove();
                        continue;
                    }
                    // set writes back the same string, so only the removal of empty notes changes
                    // the list.
                    filter.notes.set(notePosition, note);
                    notePosition++;
                }

                ArrayList stringList14 = toStringList(tagRows);
                filter.setTags(stringList14);

                FilterData savedFilter = filter;
                int id = savedFilter.id;
                // An id of 0 marks a filter not yet stored. The new id comes from the last path
                // segment of the Uri returned by insert, and it must be set before the icon cache
                // step below, which names its file after the id.
                if (id == 0) {
                    if (id == 0) {
                        // Shift the positions of the stored filters by one
                        Bundle bundle = new Bundle();
                        bundle.putString("table_name", "Filters");
                        bundle.putString("column_name", "FilterPosition");
                        savedFilter.context.getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ", bundle);
                    }
                    ContentValues values = savedFilter.toContentValues();
                    Log.d("Filter", "insertFilterToDatabase: _ID " + values.get("_id"));
                    savedFilter.id = Integer.parseInt(savedFilter.resolver.insert(DataProvider.filtersUri, values).getLastPathSegment());
                } else {
                    ContentValues values = savedFilter.toContentValues();
                    // An existing filter is updated by id and confirmed with a toast; no positions
                    // change.
                    savedFilter.resolver.update(DataProvider.filtersUri, values, "Filters._id = " + savedFilter.id, null);
                    Toast.makeText(savedFilter.context, R.string.toast_filter_updated, Toast.LENGTH_SHORT).show();
                }

                // A filter without a named icon keeps its image in the cache as FilterIcon_<id>.
                // This step runs after the insert, so a new filter's file uses its real id rather
                // than 0.
                if (filter.icon == null) {
                    AppUtils.cacheBitmap(FilterCard.this, filter.iconBlob, "FilterIcon_" + filter.id);
                    File imageFile = new File(FilterCard.this.getCacheDir() + "/" + "FilterIcon_" + filter.id);
                    Picasso.get().invalidate(imageFile);
                }
                // When a filter has the stored-image flag but names a drawable icon, its cached
                // image file is deleted.
                if (filter.hasIconBlob && filter.icon != null) {
                    String string = FilterCard.this.getCacheDir() + "/" + "FilterIcon_" + filter.id;
                    AppUtils.deleteFile(string);
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        // Removal only opens a confirmation dialog with a callback built with code 13; nothing is
        // removed in this method.
        if (item.getItemId() == R.id.remove_filter) {
            PeriodPickerCallback dialogCall = new PeriodPickerCallback(this, 13);
            String string = FilterCard.this.getResources().getString(R.string.message_delete_filter);
            AppUtils.showConfirmDialog(FilterCard.this, string, dialogCall);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a star rating row anchored between ratingNumberAnchor and delimiter_rating. Its
     * one-slot values array and its RatingBar widget are set before attach, which places the row
     * in starRows.
     */
    public void addRatingRow() {
        View rowLayout = LayoutInflater.from(this.layout.getContext())
                .inflate(R.layout.rating_row_layout, null);
        FilterFieldRow ratingFilter = new FilterFieldRow(starRows, this.layout,
                this.layout.findViewById(R.id.ratingNumberAnchor),
                this.layout.findViewById(R.id.delimiter_rating),
                rowLayout, 2);
        ratingFilter.values = new String[1];
        ratingFilter.widget = (RatingBar) rowLayout.findViewById(R.id.ratingFormRatingBar);
        ratingFilter.attach();
    }

    /**
     * Adds an empty amount range row of kind 3 to amountRows; onCreate fills its title and
     * subtitle afterwards.
     */
    public void addAmountRow() {
        SelectableRow amountFilter = new SelectableRow(amountRows, this.layout, 3);
        amountFilter.attach();
    }

    /**
     * Adds a note row whose EditText receives focus. setFilters replaces any input filters already
     * on the field with a single NoWhitespaceFilter.
     */
    public void addTextRow() {
        FilterFieldRow textRowRowHolder;
        View rowLayout = LayoutInflater.from(this.layout.getContext())
                .inflate(R.layout.table_row_note, null);
        textRowRowHolder = new FilterFieldRow(optionRows, this.layout,
                this.layout.findViewById(R.id.note_anchor),
                this.layout.findViewById(R.id.delimiter_note),
                rowLayout, 1);
        textRowRowHolder.values = new String[1];
        EditText editText = (EditText) rowLayout.findViewById(R.id.editText_row);
        textRowRowHolder.widget = editText;
        editText.requestFocus();
        InputFilter remindFilter = new NoWhitespaceFilter();
        editText.setFilters(new InputFilter[]{remindFilter});
        textRowRowHolder.attach();
    }

    /**
     * Adds a tag chip row that shares delimiter_rating with the rating rows and takes
     * parentAnchor_chips as its other anchor. tagList maps tag ids to names for the autocomplete
     * helper, which is set as the row's holder before the row reads its values. If the new row
     * already reports a value, the add-tag button is disabled, and resetButton links that button
     * to the row.
     */
    public void addTagRow(LinkedHashMap tagList) {
        ChipGroupFilter chipRowFilter;
        View rowLayout = LayoutInflater.from(this).inflate(R.layout.row_chip_layout, null);
        chipRowFilter = new ChipGroupFilter(tagRows, this.layout,
                this.layout.findViewById(R.id.delimiter_rating),
                this.layout.findViewById(R.id.parentAnchor_chips),
                rowLayout);
        chipRowFilter.resetButton = this.buttonAddTag;

        ChipGroup frameLayout = rowLayout.findViewById(R.id.chipGroup);
        ArrayList chipHolder = new ArrayList();
        AutoCompleteTextView editText = rowLayout.findViewById(R.id.editText_chip);
        Button btnExpand = rowLayout.findViewById(R.id.btn_expand);

        FontSizeSettings autoCompleteHelper = new FontSizeSettings(this, frameLayout, chipHolder, editText, tagList, btnExpand);
        chipRowFilter.chipHolder = autoCompleteHelper;
        autoCompleteHelper.setupAutoComplete();
        if (chipRowFilter.readValues().length > 0) {
            this.buttonAddTag.setEnabled(false);
        }
        chipRowFilter.attach();
    }
}
