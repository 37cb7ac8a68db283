/*
 * Static helper that returns the int-array set produced by WorkDataCheck.
 */
package app.compat;

import java.util.Set;

import work.WorkDataCheck;

public abstract class ArraySets {

    public static Set<int[]> emptyIntArraySet() {

        return WorkDataCheck.intArraySet();
    }
}
