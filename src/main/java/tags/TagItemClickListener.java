package tags;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.settings.FontSizeSettings;

import java.util.LinkedHashMap;

// A tag picked from the suggestions of a chip row (FontSizeSettings, chip layout) becomes a chip
// and an entry of the row's tag map, unless the row already holds it; the field is cleared.
public final class TagItemClickListener implements AdapterView.OnItemClickListener {
    public final FontSizeSettings settings;

    public TagItemClickListener(FontSizeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("TagName"));
        LinkedHashMap tags = (LinkedHashMap) settings.name;
        if (!tags.containsKey((int) id)) {
            tags.put((int) id, name);
            settings.addChip(name, Long.toString(id));
        }
        ((AutoCompleteTextView) settings.primary).setText("");
    }
}
