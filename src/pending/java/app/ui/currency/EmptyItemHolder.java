package app.ui.currency;

import D0.k_2;

/**
 * Holder type with no fields or behaviour of its own.
 */
public final class EmptyItemHolder extends k_2 {}
