package tags;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.FontSizeSettings;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

// The suggestions of a chip row (FontSizeSettings, chip layout): the tags whose name starts with
// the typed text, by name.
public final class TagFilterProvider implements FilterQueryProvider {
    public final FontSizeSettings settings;

    public TagFilterProvider(FontSizeSettings settings) {
        this.settings = settings;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString();
        return ((AppCompatActivity) settings.owner).getContentResolver().query(DataProvider.tagsUri, AppDatabase.tagColumns,
                "TagName LIKE ?", new String[]{text + "%"}, "TagName COLLATE NOCASE ASC");
    }
}
