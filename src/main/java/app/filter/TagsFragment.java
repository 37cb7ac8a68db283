/*
 * Shows every tag as a checkable chip in a ChipGroup, sorted by name without regard to letter
 * case. Each chip's view id is the tag's _id, so the close-icon and long-click handlers can tell
 * which tag they act on. When the tags table is empty, an empty-state label is shown instead.
 */
package app.filter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import app.dashboard.ClickActionListener;
import app.records.CardLongClickListener;
import androidx.fragment.app.Fragment;
import database.AppDatabase;

public class TagsFragment extends Fragment {

    public ChipGroup tagGroup;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.folder_tags_frag, parent, false);
        tagGroup = view.findViewById(R.id.tagGroup);
        TextView tagEmptyView = view.findViewById(R.id.tagEmptyView);
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cursor = cr.query(DataProvider.tagsUri, AppDatabase.tagColumns, null, null, "TagName COLLATE NOCASE ASC");
        // The empty label is only ever made visible here, never hidden, so its layout default
        // decides what shows when tags exist.
        if (cursor.getCount() == 0) tagEmptyView.setVisibility(View.VISIBLE);
        while (cursor.moveToNext()) {
            // Inflated with the group as parent for layout parameters but not attached; addView
            // below attaches it.
            Chip tag = (Chip) LayoutInflater.from(tagGroup.getContext()).inflate(R.layout.folder_tag, tagGroup, false);
            tag.setCheckable(true);
            tag.setText(cursor.getString(cursor.getColumnIndex("TagName")));
            tag.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            tag.setOnCloseIconClickListener(new ClickActionListener(this, 2, tag));
            tag.setOnLongClickListener(new CardLongClickListener(this, 2, tag));
            tagGroup.addView(tag);
        }
        cursor.close();
        return view;
    }
}
