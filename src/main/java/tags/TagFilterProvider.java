package tags;

import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FilterQueryProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.FontSizeSettings;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

// The suggestions of a chip row (FontSizeSettings, chip layout): the tags whose name starts with
// the typed text, by name. The row's Add button is usable while the field holds text.
public final class TagFilterProvider implements FilterQueryProvider {
    public final FontSizeSettings settings;

    public TagFilterProvider(FontSizeSettings settings) {
        this.settings = settings;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString();
        // Filters run off the main thread, and the field's text is read on it too: short texts
        // reach here as a null constraint.
        ((AppCompatActivity) settings.owner).runOnUiThread(() -> ((Button) settings.trigger)
                .setEnabled(((AutoCompleteTextView) settings.primary).getText().toString().trim().length() > 0));
        return ((AppCompatActivity) settings.owner).getContentResolver().query(DataProvider.tagsUri, AppDatabase.tagColumns,
                "TagName LIKE ?", new String[]{text + "%"}, "TagName COLLATE NOCASE ASC");
    }
}
