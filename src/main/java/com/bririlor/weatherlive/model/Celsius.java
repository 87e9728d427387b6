/*
 * Singleton Celsius temperature scale whose conversion is the identity; its id "celsius" is what
 * TemperatureScale.Companion.get matches, and that lookup also falls back to this scale for any id
 * it doesn't recognise.
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

public final class Celsius extends TemperatureScale {
    public static final Celsius INSTANCE;
    private static final String displayUnit;
    private static final String id;
    private static final int nameResId;

    @Override // com.bririlor.weatherlive.model.TemperatureScale
    public String getDisplayUnit() {
        return displayUnit;
    }

    @Override // com.bririlor.weatherlive.model.TemperatureScale
    public String getId() {
        return id;
    }

    @Override // com.bririlor.weatherlive.model.TemperatureScale
    public int getNameResId() {
        return nameResId;
    }

    @Override // com.bririlor.weatherlive.model.TemperatureScale
    public int getValue(int temp) {
        return temp;
    }

    private Celsius() {
        super(null);
    }

    static {
        Celsius celsius = new Celsius();
        INSTANCE = celsius;
        id = "celsius";
        nameResId = R.string.celsius;
        displayUnit = "°C";
    }
}
