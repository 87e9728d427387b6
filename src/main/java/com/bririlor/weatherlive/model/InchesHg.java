/*
 * Singleton PressureScale that scales the integer pressure input into inches of mercury;
 * PressureScale.Companion.get picks it only for the exact id "inchesHg".
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

public final class InchesHg extends PressureScale {
    public static final InchesHg INSTANCE;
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
        // Multiplies by 0.0296 and keeps the float: 1013 gives about 29.9848, which
        // PressureScale.getDisplayValue then rounds and prints as "29.98".
        return ((float) pressure) * 0.0296f;
    }

    private InchesHg() {
        super(null);
    }

    static {
        InchesHg inchesHg = new InchesHg();
        INSTANCE = inchesHg;
        id = "inchesHg";
        nameResId = R.string.inchesHg;
        unitResId = R.string.unit_inchesHg;
    }
}
