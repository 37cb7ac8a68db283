/*
 * Adds nothing to DefaultItemAnimator, so RecyclerView item changes animate with its defaults.
 */
package app.ui.currency;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class EmptyItemHolder extends DefaultItemAnimator {}
