/*
 * Singleton SpeedScale that turns kilometres-per-hour input into whole miles per hour. Like the
 * other scales, its id, name and unit resources are static fields that the static initializer sets
 * and the getters return.
 */
package com.bririlor.weatherlive.model;

import com.caldetra.R;

import kotlin.math.MathKt;

/**
 * Singleton. SpeedScale.Companion.get maps the id "milesPerHour" here.
 */
public final class MilesPerHour extends SpeedScale {
    public static final MilesPerHour INSTANCE;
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
        // 0.621371 is miles per kilometre, and the product is rounded with ties going upward: 100
        // gives 62.14 and shows as 62, and 8 gives 4.97 and shows as 5.
        return MathKt.roundToInt(((float) speed) * 0.621371f);
    }

    private MilesPerHour() {
        super(null);
    }

    static {
        MilesPerHour milesPerHour = new MilesPerHour();
        INSTANCE = milesPerHour;
        id = "milesPerHour";
        nameResId = R.string.milesPerHour;
        unitResId = R.string.unit_milesPerHour;
    }
}
