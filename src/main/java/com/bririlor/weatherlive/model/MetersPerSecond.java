/*
 * Singleton SpeedScale that converts kilometres per hour to metres per second and rounds to a
 * whole number. SpeedScale.Companion.get also returns it for any id it doesn't recognise, null
 * included.
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

import kotlin.math.MathKt;

public final class MetersPerSecond extends SpeedScale {
    public static final MetersPerSecond INSTANCE;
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
        // Computing in float means speed * 1000 can't overflow int and keeps the fraction for
        // rounding: 36 gives 10, and 10 gives 2.78, which rounds to 3.
        return MathKt.roundToInt(speed * 1000.0f / 3600.0f);
    }

    private MetersPerSecond() {
        super(null);
    }

    static {
        MetersPerSecond metersPerSecond = new MetersPerSecond();
        INSTANCE = metersPerSecond;
        id = "metersPerSecond";
        nameResId = R.string.metersPerSecond;
        unitResId = R.string.unit_metersPerSecond;
    }
}
