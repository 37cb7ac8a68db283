// Stand-in for MPAndroidChart's Legend: e its text colour. The stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    public int e;
}
