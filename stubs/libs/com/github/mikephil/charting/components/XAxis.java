// Stand-in for MPAndroidChart 2.0.x: x axis settings; LineChart draws the labels with them.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    /**
     * Ignored in this stub: x labels are always drawn at the bottom.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
