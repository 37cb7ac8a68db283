package app.tags;

import android.content.DialogInterface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * The yes button of the "tag is used by records" question: deletes the tag and removes its chip.
 */
public final class TagDeleteListener implements DialogInterface.OnClickListener {
    public final TagDeletion deletion;
    public final ChipGroup tagGroup;
    public final Chip chip;

    public TagDeleteListener(TagDeletion deletion, ChipGroup tagGroup, Chip chip) {
        this.deletion = deletion;
        this.tagGroup = tagGroup;
        this.chip = chip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deletion.delete();
        tagGroup.removeView(chip);
    }
}
