// Stand-in for MPAndroidChart's Entry: one value of a chart. q the value, r the object it
// belongs to, s its x position.
package com.github.mikephil.charting.data;

public class Entry {
    public float q;
    public Object r;
    public float s;

    public Object getData() {
        return r;
    }
}
