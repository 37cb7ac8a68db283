// Stand-in for MPAndroidChart's Description: a "enabled". The stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description {
    public boolean a;
}
