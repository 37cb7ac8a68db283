package app.settings;

/* library internals of types 0, 1, 6 and 7 (see the constructors below), not compiled
import core.RecyclerAdapter;
import core.Provider;
import core.Factory;
import core.Clock;
*/

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/* library internals of types 0, 1, 6 and 7, not compiled
import data.SelectionBuilder;

import widget.ColorFilters;
import widget.DrawableLoader;
import widget.ThemeColors;
*/

import app.ui.support.ActionClickListener;
import app.ui.support.PeriodPickerCallback;
import app.dashboard.ClickActionListener;
import app.dashboard.SettingsRadioListener;
/* library internals of types 0, 1, 6 and 7, not compiled; AppContext is AppCompatActivity and
   DialogBuilderParams are AlertDialog.Builder's
import colors.ColorBlender;
*/
import app.core.AlertDialogBuilder;
/*
import events.EncodedPayload;
import events.EventRecord;
import app.support.CurrencyValueFormatter;
import app.support.ImageLoader;
*/
import helpers.CategoryNames;
/*
import holders.Holder;
import injection.ServiceHolder;
import logging.Logger;
*/
import app.ui.listeners.ChipMenuClickListener;
import app.ui.listeners.DialogClickListener;
/* only the library-internal constructor below names it
import app.signin.NoOptions;
import packages.PackageInfoSource;
*/
import app.gallery.PickerDismissAction;
/*
import res.ColorResources;
*/
import tags.TagFilterProvider;
import tags.TagItemClickListener;
/*
import ui.AppContext;
import ui.DialogBuilderParams;
import uri.LegacyUriHandler;
*/
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.dortezo.oleg.wallets.R;

/**
 * Each constructor fills the same seven fields with different kinds of object and records which
 * layout it used in type. Every method casts the fields to the layout it expects, so calling one
 * on an instance built by another constructor throws ClassCastException.
 */
public final class FontSizeSettings {
    public Object trigger;
    public Object primary;
    public Object holder;
    public Object extra;
    public final int type;
    public Object name;
    public Object owner;
    // The pie-chart font size that the options dialog (type 4) shows and its radio group changes.
    public String fontSize;

    /**
     * This layout is the one get() and createRuntime() read. The adapters, factories and holder
     * are stored untyped and cast back on each call.
     */
    /* Types 0, 1, 6 and 7 and the members below that serve them copy library internals (the event
       transport's builders and providers, AppCompat's tint tables) that no app code builds or calls.
    public FontSizeSettings(ServiceHolder serviceHolder, RecyclerAdapter adapter, RecyclerAdapter otherAdapter, Factory factory, Provider provider, Factory otherFactory, int type) {
        this.type = type;
        this.owner = serviceHolder;
        this.primary = adapter;
        this.name = otherAdapter;
        this.trigger = factory;
        this.holder = provider;
        this.extra = otherFactory;
    }
    */

    public FontSizeSettings(String keySuffix, Activity activity, PeriodPickerCallback periodPickerCallback) {
        // Type 4 shows the pie chart options dialog. Every stored key ends in keySuffix, so each
        // chart keeps its own settings.
        this.type = 4;
        // This is a placeholder until the stored size is read below. If the key is missing, that
        // read also returns "10".
        this.trigger = "10";
        this.name = keySuffix;
        this.owner = periodPickerCallback;
        View inflate = activity.getLayoutInflater().inflate(R.layout.pie_chart_settings, null);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.font_size_group);
        String fontSize = prefs.AppPreferences.getString("pie_chart_font_size" + keySuffix, "10");
        this.trigger = fontSize;
        this.fontSize = fontSize;
        int checkedId;
        switch (fontSize) {
            case "12":
                checkedId = R.id.font_size_12;
                break;
            case "14":
                checkedId = R.id.font_size_14;
                break;
            case "16":
                checkedId = R.id.font_size_16;
                break;
            case "18":
                checkedId = R.id.font_size_18;
                break;
            // Any stored value other than 12, 14, 16 or 18, including the "10" default, checks
            // this button.
            default:
                checkedId = R.id.font_size_10;
                break;
        }
        radioGroup.check(checkedId);
        radioGroup.setOnCheckedChangeListener(new SettingsRadioListener(this, 0));
        SwitchCompat switchCompat = (SwitchCompat) inflate.findViewById(R.id.switch_show_amount);
        this.primary = switchCompat;
        // Each switch defaults to on when its key has never been stored, because the fallback is
        // Boolean.toString(true).
        switchCompat.setChecked(Boolean.parseBoolean(prefs.AppPreferences.getString(CategoryNames.keyFor("pie_chart_show_amount", keySuffix), Boolean.toString(true))));
        SwitchCompat switchCompat2 = (SwitchCompat) inflate.findViewById(R.id.switch_show_percentage);
        this.holder = switchCompat2;
        switchCompat2.setChecked(Boolean.parseBoolean(prefs.AppPreferences.getString(CategoryNames.keyFor("pie_chart_show_percentage", keySuffix), Boolean.toString(true))));
        SwitchCompat switchCompat3 = (SwitchCompat) inflate.findViewById(R.id.switch_enable_rotation);
        this.extra = switchCompat3;
        switchCompat3.setChecked(Boolean.parseBoolean(prefs.AppPreferences.getString(CategoryNames.keyFor("pie_chart_enable_rotation", keySuffix), Boolean.toString(true))));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setTitle(activity.getResources().getText(R.string.pie_chart_options));
        // The positive button handler gets this instance, and through it the radio selection in
        // trigger and the switches in primary, holder and extra.
        alertDialogBuilder.setPositiveButton(17039370, new PickerDismissAction(this, 3));
        alertDialogBuilder.setNegativeButton(17039360, new DialogClickListener(6));
        alertDialogBuilder.show();
    }

    /* A library internal (see the note at the first such member); no app code calls it.
    public FontSizeSettings(Context context, String name) {
        // Type 6 keeps an empty sorted map in primary and a "package-version" label in extra.
        this.type = 6;
        this.owner = context.getApplicationContext();
        this.name = name;
        this.primary = new TreeMap();
        String packageName = context.getPackageName();
        try {
            this.extra = packageName + "-" + PackageInfoSource.from(context).getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("Unable to get package version name for reporting", e);
            // A missing version still gives a usable label, for example "com.example-missing".
            this.extra = String.valueOf(packageName).concat("-missing");
        }
    }
    */

    /**
     * This is a linear scan. An empty array returns false.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public static boolean containsId(int[] ids, int id) {
        for (int candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }
    */

    /**
     * ColorStateList picks the first entry whose states match. Disabled must therefore come first
     * and EMPTY_STATES last, as the fallback for every other state.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public static ColorStateList createColorList(Context context, int color) {
        int[] colors = new int[4];
        int themeColor = ThemeColors.getThemeColor(context, 2130968846);
        colors[0] = ThemeColors.getDisabledThemeColor(context, 2130968843);
        // Pressed and focused both show the theme color blended with the given color. The resting
        // state uses the given color as it is.
        colors[1] = ColorBlender.blend(themeColor, color);
        colors[2] = ColorBlender.blend(themeColor, color);
        colors[3] = color;
        int[][] states = {ThemeColors.DISABLED_STATES, ThemeColors.PRESSED_STATES, ThemeColors.FOCUSED_STATES, ThemeColors.EMPTY_STATES};
        return new ColorStateList(states, colors);
    }
    */

    /**
     * Builds three square layers whose side is the pixel size of sizeResId. The order of the array
     * sets the layer indexes that the ids below refer to.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public static LayerDrawable createLayerDrawable(DrawableLoader drawableLoader, Context context, int sizeResId) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(sizeResId);
        Drawable baseDrawable = drawableLoader.getDrawable(context, 2131230823);
        Drawable secondaryDrawable = drawableLoader.getDrawable(context, 2131230824);
        BitmapDrawable backgroundLayer;
        BitmapDrawable progressLayer;
        // A bitmap that already has the exact size is reused as it is. Anything else is drawn onto
        // a new ARGB_8888 bitmap of that size.
        if (baseDrawable instanceof BitmapDrawable && baseDrawable.getIntrinsicWidth() == dimensionPixelSize && baseDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundLayer = (BitmapDrawable) baseDrawable;
            // The third layer wraps the same bitmap in its own drawable, so setting its tile mode
            // does not change the first layer.
            progressLayer = new BitmapDrawable(backgroundLayer.getBitmap());
        } else {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            baseDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            baseDrawable.draw(canvas);
            backgroundLayer = new BitmapDrawable(createBitmap);
            progressLayer = new BitmapDrawable(createBitmap);
        }
        // Only the third layer repeats along X. It can be stretched horizontally without scaling
        // the image.
        progressLayer.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryLayer;
        if (secondaryDrawable instanceof BitmapDrawable && secondaryDrawable.getIntrinsicWidth() == dimensionPixelSize && secondaryDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryLayer = (BitmapDrawable) secondaryDrawable;
        } else {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            secondaryDrawable.draw(canvas2);
            secondaryLayer = new BitmapDrawable(createBitmap2);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundLayer, secondaryLayer, progressLayer});
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        return layerDrawable;
    }
    */

    /* A library internal (see the note at the first such member); no app code calls it.
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // A null mode falls back to ColorFilters.DEFAULT_MODE.
        if (mode == null) {
            mode = ColorFilters.DEFAULT_MODE;
        }
        // mutate() keeps the filter from reaching other drawables that share the same constant
        // state.
        drawable.mutate().setColorFilter(ColorFilters.createFilter(color, mode));
    }
    */

    /**
     * Only valid for the type 5 layout. chipId must parse as an int, because it becomes the view
     * id. A non-numeric value throws NumberFormatException.
     */
    public final void addChip(String text, String chipId) {
        ChipGroup chipGroup = (ChipGroup) this.holder;
        Chip chip = (Chip) LayoutInflater.from(chipGroup.getContext()).inflate(R.layout.tag_chip, chipGroup, false);
        chip.setText(text);
        chip.setId(Integer.parseInt(chipId));
        chip.setOnCloseIconClickListener(new ChipMenuClickListener(this, chip, chipId, 1));
        chip.setOnClickListener(new ClickActionListener(this, 7, chip));
        chipGroup.addView(chip);
    }

    /**
     * Collects every missing required property and then throws once with all of them, for example
     * "Missing required properties: transportName eventMillis". extra is not checked, so it may be
     * null.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public final EventRecord build() {
        String str = this.name == null ? " transportName" : "";
        if (this.owner == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.primary) == null) {
            str = SelectionBuilder.append(str, " eventMillis");
        }
        if (((Long) this.trigger) == null) {
            str = SelectionBuilder.append(str, " uptimeMillis");
        }
        if (((HashMap) this.holder) == null) {
            str = SelectionBuilder.append(str, " autoMetadata");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        } else {
            return new EventRecord((String) this.name, (Integer) this.extra, (EncodedPayload) this.owner, (Long) this.primary, (Long) this.trigger, (HashMap) this.holder);
        }
    }
    */

    /**
     * Default path of get() for the seven-argument layout. The shared handler and worker are
     * checked for null before anything is built.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public final core.Runtime createRuntime() {
        Application application = (Application) ((ServiceHolder) this.owner).app;
        core.Settings settings = (core.Settings) ((RecyclerAdapter) this.primary).get();
        Handler handler = core.Threads.handler;
        core.Guards.checkNotNull(handler);
        core.Worker worker = core.Threads.worker;
        core.Guards.checkNotNull(worker);
        Clock clock = (Clock) ((RecyclerAdapter) this.name).get();
        ImageLoader imageLoader = ((LegacyUriHandler) this.trigger).getImageLoader();
        core.Session session = (core.Session) ((Holder) this.holder).get();
        core.Store store = (core.Store) ((RecyclerAdapter) this.extra).get();
        return new core.Runtime(application, settings, handler, worker, clock, imageLoader, session, store);
    }
    */

    /**
     * The checks run in order and the first match wins. Ids matched by none of them get null.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public final ColorStateList getChipColor(Context context, int drawableId) {
        if (drawableId == 2131230780) {
            return ColorResources.getColorStateList(context, 2131099669);
        }
        if (drawableId == 2131230826) {
            return ColorResources.getColorStateList(context, 2131099672);
        }
        if (drawableId == 2131230825) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList colorStateListOrNull = ThemeColors.getColorStateListOrNull(context, 2130968897);
            // A theme value that is missing or not stateful gives a list built from theme
            // attributes. A stateful one keeps its own disabled and default colors. The checked
            // color comes from the same attribute either way.
            if (colorStateListOrNull == null || !colorStateListOrNull.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = ThemeColors.getDisabledThemeColor(context, 2130968897);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, 2130968845);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = ThemeColors.getThemeColor(context, 2130968897);
            } else {
                int[] disabledStates = ThemeColors.DISABLED_STATES;
                states[0] = disabledStates;
                colors[0] = colorStateListOrNull.getColorForState(disabledStates, 0);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, 2130968845);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = colorStateListOrNull.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        if (drawableId == 2131230768) {
            return createColorList(context, ThemeColors.getThemeColor(context, 2130968843));
        }
        if (drawableId == 2131230762) {
            return createColorList(context, 0);
        }
        if (drawableId == 2131230767) {
            return createColorList(context, ThemeColors.getThemeColor(context, 2130968841));
        }
        if (drawableId == 2131230821 || drawableId == 2131230822) {
            return ColorResources.getColorStateList(context, 2131099671);
        }
        // The id tables in primary, holder and extra are set only by the type 7 constructor. On
        // any other layout these casts fail or meet null arrays.
        if (containsId((int[]) this.primary, drawableId)) {
            return ThemeColors.getColorStateListOrNull(context, 2130968847);
        }
        return containsId((int[]) this.holder, drawableId) ? ColorResources.getColorStateList(context, 2131099668) : containsId((int[]) this.extra, drawableId) ? ColorResources.getColorStateList(context, 2131099667) : drawableId == 2131230818 ? ColorResources.getColorStateList(context, 2131099670) : null;
    }
    */

    /**
     * Requires the metadata map to have been set first. Otherwise this throws
     * IllegalStateException instead of creating the map.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public final void putMetadata(String key, String value) {
        HashMap hashMap = (HashMap) this.holder;
        if (hashMap != null) {
            hashMap.put(key, value);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }
    */

    public final void setupAutoComplete() {
        // A LinkedHashMap keeps insertion order, so the chips appear in the order the entries were
        // added.
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.name).entrySet()) {
            addChip((String) entry.getValue(), Integer.toString(((Integer) entry.getKey()).intValue()));
        }
        Button button = (Button) this.trigger;
        // The button starts disabled. Only the listener set below reacts to it after that.
        button.setEnabled(false);
        // The adapter starts with no cursor. Rows come only from the filter query provider when
        // the user types.
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter((AppCompatActivity) this.owner, 17367050, null, new String[]{"TagName"}, new int[]{16908308}, 0);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.primary;
        autoCompleteTextView.setAdapter(simpleCursorAdapter);
        autoCompleteTextView.setOnItemClickListener(new TagItemClickListener(this));
        simpleCursorAdapter.setFilterQueryProvider(new TagFilterProvider(this));
        button.setOnClickListener(new ActionClickListener(this, 14));
    }

    /* A library internal (see the note at the first such member); no app code calls it.
    @Override
    public final Object get() {
        // Only type 1 builds a session. Every other type goes to createRuntime and needs the
        // seven-argument layout.
        switch (this.type) {
            case 1:
                {
                    Application application = (Application) ((ServiceHolder) this.owner).app;
                    core.Repository repository = (core.Repository) ((RecyclerAdapter) this.primary).get();
                    core.Settings settings = (core.Settings) ((RecyclerAdapter) this.name).get();
                    core.Store store = (core.Store) ((RecyclerAdapter) this.trigger).get();
                    core.RuntimeConfig config = (core.RuntimeConfig) ((ServiceHolder) this.holder).app;
                    return new core.Session(application, settings, store, config, (CurrencyValueFormatter) this.extra);
                }
            default:
                return createRuntime();
        }
    }
    */

    /* A library internal (see the note at the first such member); no app code calls it.
    public FontSizeSettings(Set set, String name, String trigger) {
        this.type = 0;
        NoOptions noOptions = NoOptions.DEFAULT;
        // A null set is treated as empty. owner is a read-only view, so later changes to the
        // caller's set still show through it.
        set = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        this.owner = set;
        Map emptyMap = Collections.emptyMap();
        this.name = name;
        this.trigger = trigger;
        this.holder = noOptions;
        // primary is a separate copy, so it does not follow later changes to the caller's set.
        HashSet hashSet = new HashSet(set);
        Iterator it = emptyMap.values().iterator();
        // The map is always empty, so this branch is the only one ever taken.
        if (!it.hasNext()) {
            this.primary = Collections.unmodifiableSet(hashSet);
            return;
        }
        throw CategoryNames.unexpectedEntry(it);
    }
    */

    public FontSizeSettings(AppCompatActivity appContext, ChipGroup chipGroup, ArrayList arrayList, AutoCompleteTextView autoCompleteTextView, LinkedHashMap linkedHashMap, Button button) {
        this.type = 5;
        this.owner = appContext;
        this.primary = autoCompleteTextView;
        this.holder = chipGroup;
        this.extra = arrayList;
        this.name = linkedHashMap;
        this.trigger = button;
    }

    /**
     * Only type 7 fills fields here: id tables for getChipColor. Any other type leaves every field
     * null.
     */
    /* A library internal (see the note at the first such member); no app code calls it.
    public FontSizeSettings(int type) {
        this.type = type;
        switch (type) {
            case 7:
                this.owner = new int[]{2131230836, 2131230834, 2131230760};
                this.primary = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
                this.name = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
                this.trigger = new int[]{2131230809, 2131230775, 2131230808};
                this.holder = new int[]{2131230827, 2131230837};
                this.extra = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
                return;
            default:
                return;
        }
    }
    */
}
