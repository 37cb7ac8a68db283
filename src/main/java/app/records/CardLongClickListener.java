/*
 * Serves three long-click roles chosen by kind. For 0 it records a row's adapter position in
 * RecordAdapter.lastBoundPosition. For 1 it builds an event from the row and hands it to the
 * adapter's clickListener. Otherwise it opens a dialog, prefilled with a tag chip's text, whose
 * Save button runs TagRenameClickListener. target and payload are cast according to kind, so a
 * mismatched pairing fails with ClassCastException.
 */
package app.records;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.R;

import app.filter.TagRenameClickListener;
import app.filter.TagsFragment;
import app.gallery.CurrencyClearedEvent;
import app.ui.listeners.DialogClickListener;

public final class CardLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CardLongClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            // The long click is left unconsumed here, so the view can still show a context menu;
            // RecordViewHolder.onMenuItemClick reads this position to find the row.
            case 0:
                ((RecordAdapter) target).lastBoundPosition = ((RecordViewHolder) payload).getAdapterPosition();
                break;
            case 1:
                RecordAdapter adapter = (RecordAdapter) target;
                CurrencyClearedEvent event = adapter.buildIconRequest((RecordViewHolder) payload);
                adapter.clickListener.onCurrencyCleared(event);
                // Only this kind returns true and consumes the long click.
                return true;
            default:
                TagsFragment tagsFragment = (TagsFragment) target;
                final Chip chip = (Chip) payload;
                // The chip is unchecked before the dialog opens, whichever button is later
                // pressed.
                chip.setChecked(false);

                // the fragment's cached inflater, created on first use
                LayoutInflater inflater = tagsFragment.getLayoutInflater();
                @SuppressLint("InflateParams")
                View view = inflater.inflate(R.layout.save_dialog, null);

                final EditText editText = view.findViewById(R.id.save_name_edit_text);

                // The old text is kept and passed to TagRenameClickListener together with the
                // EditText, so the save handler has both the old name and the edited one.
                CharSequence tagName = chip.getText();
                editText.setText(tagName);

                new AlertDialog.Builder(tagsFragment.requireActivity()).setMessage(R.string.save_tag_name).setView(editText)
                        .setNegativeButton(R.string.cancel, new DialogClickListener(16))
                        .setPositiveButton(R.string.save, new TagRenameClickListener(tagsFragment, editText, tagName, chip, 0))
                        .show();
        }
        // Reached by kind 0 and by the dialog path, both of which leave the long click unconsumed.
        return false;
    }
}
