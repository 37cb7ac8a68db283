package app.ui.currency;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The lists' item animator, with no fields or behaviour of its own.
 */
public final class EmptyItemHolder extends DefaultItemAnimator {}
