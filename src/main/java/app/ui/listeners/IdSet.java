/*
 * Raw HashSet subtype that adds no members and behaves exactly as HashSet.
 */
package app.ui.listeners;

import java.util.HashSet;

public final class IdSet extends HashSet {
}
