package database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Inflates a list item layout with the inflater of the parent's context.
public final class SqlStrings {

    public static View inflate(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
    }
}
