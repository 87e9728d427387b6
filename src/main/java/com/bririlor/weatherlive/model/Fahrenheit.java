/*
 * Singleton Fahrenheit temperature scale that TemperatureScale.Companion.get returns for the id
 * "fahrenheit"; its static fields are set once in the static initializer and read through the
 * overridden getters.
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

import convert.UnitConversions;

public final class Fahrenheit extends TemperatureScale {
    public static final Fahrenheit INSTANCE;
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
        // Delegates to UnitConversions.convertScale with 9, 5 and 32, the factors of the usual
        // Celsius-to-Fahrenheit formula; any rounding to a whole number happens there.
        return UnitConversions.convertScale(temp, 9, 5, 32);
    }

    private Fahrenheit() {
        super(null);
    }

    static {
        Fahrenheit fahrenheit = new Fahrenheit();
        INSTANCE = fahrenheit;
        id = "fahrenheit";
        nameResId = R.string.fahrenheit;
        displayUnit = "°F";
    }
}
