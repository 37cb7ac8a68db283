/*
 * Confirm handler for a rename dialog that changes a tag's name in the tags content provider and
 * updates the chip that shows it. Both branches follow the same steps. They hide the keyboard,
 * dismiss the dialog and compare the edited text with the original. They then reject a name
 * already present, or else write the new name and retitle the chip. The mode decides only which
 * object supplies the activity.
 */
package app.filter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;
import app.settings.FontSizeSettings;

public final class TagRenameClickListener implements DialogInterface.OnClickListener {
    /**
     * Either a TagsFragment (mode 0) or a FontSizeSettings whose owner field is an
     * AppCompatActivity (any other mode); the cast in onClick must match the mode.
     */
    public final Object owner;
    public final int mode;

    public final EditText editText;
    /**
     * Text before editing; an unchanged name skips all database work.
     */
    public final CharSequence originalText;
    /**
     * The chip's view id doubles as the tag row's _id in the update below.
     */
    public final Chip chip;

    public TagRenameClickListener(Object owner, EditText editText, CharSequence originalText, Chip chip, int mode) {
        this.mode = mode;

        this.owner = owner;

        this.editText = editText;
        this.originalText = originalText;
        this.chip = chip;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0: {

                TagsFragment tagsFragment = (TagsFragment) owner;
                // Hides the soft keyboard using the EditText's window token before the dialog goes
                // away.
                InputMethodManager inputMethodManager = (InputMethodManager) tagsFragment.getActivity().getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();

                // Strings are compared with equals, so a change in letter case counts as a change.
                if (!originalText.toString().equals(editText.getText().toString())) {
                    ContentResolver contentResolver = tagsFragment.getActivity().getContentResolver();
                    // Looks for any tag already using the new name; a match means the rename is
                    // refused.
                    Cursor cursor = contentResolver.query(DataProvider.tagsUri, new String[]{"TagName"}, "TagName = ?", new String[]{editText.getText().toString()}, null);
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        Toast.makeText(tagsFragment.getActivity(), R.string.Message_NameExists, Toast.LENGTH_SHORT).show();
                    } else {
                        cursor.close();
                        Context context = tagsFragment.getActivity();
                        // The row is picked by the chip's id; for id 7 the selection is "_id = 7".
                        int schemeId = chip.getId();
                        String newName = editText.getText().toString();

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("TagName", newName);
                        context.getContentResolver().update(DataProvider.tagsUri, contentValues, "_id = " + schemeId, null);

                        Toast.makeText(context, R.string.Message_TagRenamed, Toast.LENGTH_SHORT).show();
                        // The chip is retitled only after the update call, so it shows the name
                        // just written.
                        chip.setText(editText.getText().toString());
                    }
                } else {
                    // Same text as before: nothing is queried or written, only a toast is shown.
                    Toast.makeText(tagsFragment.getActivity(), R.string.Message_NoChanges, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Same flow as mode 0; the activity comes from the FontSizeSettings owner instead
                // of a fragment.
                AppCompatActivity appContext = (AppCompatActivity) ((FontSizeSettings) owner).owner;
                InputMethodManager inputMethodManager = (InputMethodManager) appContext.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();

                if (!originalText.toString().equals(editText.getText().toString())) {
                    ContentResolver contentResolver = appContext.getContentResolver();
                    Cursor cursor = contentResolver.query(DataProvider.tagsUri, new String[]{"TagName"}, "TagName = ?", new String[]{editText.getText().toString()}, null);
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        Toast.makeText(appContext, R.string.Message_NameExists, Toast.LENGTH_SHORT).show();
                    } else {
                        cursor.close();
                        int schemeId = chip.getId();
                        String newName = editText.getText().toString();

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("TagName", newName);
                        appContext.getContentResolver().update(DataProvider.tagsUri, contentValues, "_id = " + schemeId, null);

                        Toast.makeText(appContext, R.string.Message_TagRenamed, Toast.LENGTH_SHORT).show();
                        chip.setText(editText.getText().toString());
                    }
                } else {
                    Toast.makeText(appContext, R.string.Message_NoChanges, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
