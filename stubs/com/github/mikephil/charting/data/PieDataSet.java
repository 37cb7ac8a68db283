// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie and how they are drawn. The
// chart reads n the entries, a the slice colours, b the value colours, j "draw values", f (or k)
// the value formatter, l the value text size in px, s the space between slices in px and t how
// far a selected slice moves out, in dp. The other fields are the caller's settings (c the
// label, d the axis, e "highlight enabled", g..i the legend form, m "visible", o..r the value
// and position bounds, u..B the value line settings), kept as given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieDataSet {
    public List a;
    public List b;
    public String c;
    public int d;
    public boolean e;
    public ValueFormatter f;
    public int g;
    public float h;
    public float i;
    public boolean j;
    public ValueFormatter k;
    public float l;
    public boolean m;
    public List n;
    public float o;
    public float p;
    public float q;
    public float r;
    public float s;
    public float t;
    public int u;
    public int v;
    public int w;
    public float x;
    public float y;
    public float z;
    public float A;
    public boolean B;
}
