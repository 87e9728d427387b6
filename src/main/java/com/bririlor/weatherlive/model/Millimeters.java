/*
 * Singleton SmallWidthScale whose input is already in millimetres, so getValue returns it
 * untouched; SmallWidthScale.Companion.get returns it for "mm" and for any other id. Its two
 * display methods format the raw value and put a single space before the unit string from
 * resources.
 */
package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import com.caldetra.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class Millimeters extends SmallWidthScale {
    public static final Millimeters INSTANCE;
    private static final String id;
    private static final int nameResId;
    private static final int unitResId;

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public String getDisplayValue(float mm, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // The raw mm value is formatted with one decimal, rounded half up: 2.46 shows as "2.5",
        // then the unit.
        String format = String.format(Intrinsics.stringPlus("%.1f ", resources.getString(getUnitResId())), Arrays.copyOf(new Object[]{Float.valueOf(mm)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public String getId() {
        return id;
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public int getNameResId() {
        return nameResId;
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public String getRoundedDisplayValue(float mm, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Whole-number form from roundToInt, whose ties go toward positive infinity: 2.5 shows as
        // 3 and -2.5 as -2, and NaN throws.
        return MathKt.roundToInt(mm) + " " + resources.getString(getUnitResId());
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public int getUnitResId() {
        return unitResId;
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public float getValue(float mm) {
        return mm;
    }

    private Millimeters() {
        super(null);
    }

    static {
        Millimeters millimeters = new Millimeters();
        INSTANCE = millimeters;
        // SmallWidthScale.Companion.get compares ids against this short form "mm".
        id = "mm";
        nameResId = R.string.millimeters;
        unitResId = R.string.unit_millimeters;
    }
}
