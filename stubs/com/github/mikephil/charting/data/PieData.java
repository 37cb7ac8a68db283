// Stand-in for MPAndroidChart's PieData: i the data sets (a pie draws the first); a..h the value
// bounds the caller computes, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public float h;
    public List i;
}
