/*
 * Singleton SpeedScale that shows speeds unchanged. The other speed scales convert the same
 * integer input by 1000/3600 and by 0.621371, treating it as kilometres per hour, and
 * SpeedScale.Companion.get returns this scale for "kilometersPerHour".
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

public final class KilometersPerHour extends SpeedScale {
    public static final KilometersPerHour INSTANCE;
    private static final String id;
    private static final int nameResId;
    private static final int unitResId;

    @Override // com.bririlor.weatherlive.model.SpeedScale
    public String getId() {
        return id;
    }

    @Override // com.bririlor.weatherlive.model.SpeedScale
    public int getNameResId() {
        return nameResId;
    }

    @Override // com.bririlor.weatherlive.model.SpeedScale
    public int getUnitResId() {
        return unitResId;
    }

    @Override // com.bririlor.weatherlive.model.SpeedScale
    public int getValue(int speed) {
        return speed;
    }

    private KilometersPerHour() {
        super(null);
    }

    static {
        KilometersPerHour kilometersPerHour = new KilometersPerHour();
        INSTANCE = kilometersPerHour;
        id = "kilometersPerHour";
        nameResId = R.string.kilometersPerHour;
        unitResId = R.string.unit_kilometersPerHour;
    }
}
