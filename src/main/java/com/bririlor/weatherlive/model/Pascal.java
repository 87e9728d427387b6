/*
 * Singleton default PressureScale that keeps the integer pressure as it is;
 * PressureScale.Companion.get returns it for "pascal" and for every id other than "inchesHg".
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

public final class Pascal extends PressureScale {
    public static final Pascal INSTANCE;
    private static final String id;
    private static final int nameResId;
    private static final int unitResId;

    @Override // com.bririlor.weatherlive.model.PressureScale
    public String getId() {
        return id;
    }

    @Override // com.bririlor.weatherlive.model.PressureScale
    public int getNameResId() {
        return nameResId;
    }

    @Override // com.bririlor.weatherlive.model.PressureScale
    public int getUnitResId() {
        return unitResId;
    }

    @Override // com.bririlor.weatherlive.model.PressureScale
    public float getValue(int pressure) {
        // Widens the int to float without scaling, so 1013 is shown as "1013" plus the unit.
        return pressure;
    }

    private Pascal() {
        super(null);
    }

    static {
        Pascal pascal = new Pascal();
        INSTANCE = pascal;
        id = "pascal";
        // The id "pascal" and the hPa resources are set separately, and lookups use only the id.
        nameResId = R.string.hPa;
        unitResId = R.string.unit_hPa;
    }
}
