// Stand-in for MPAndroidChart's PieEntry: one slice of a pie; t its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public String t;
}
