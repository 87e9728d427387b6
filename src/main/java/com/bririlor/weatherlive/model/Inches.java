/*
 * Singleton SmallWidthScale that shows lengths given in millimetres as inches, and
 * SmallWidthScale.Companion.get returns it for the id "inches". Both display methods convert
 * through getValue first and put two spaces between the number and the unit string read from
 * resources.
 */
package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import com.caldetra.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class Inches extends SmallWidthScale {
    public static final Inches INSTANCE;
    private static final String id;
    private static final int nameResId;
    private static final int unitResId;

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public String getDisplayValue(float mm, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Keeps two decimals, rounded half up: 10 mm becomes 0.3937 in and is shown as "0.39",
        // then two spaces and the unit.
        String format = String.format(Intrinsics.stringPlus("%.2f  ", resources.getString(getUnitResId())), Arrays.copyOf(new Object[]{Float.valueOf(getValue(mm))}, 1));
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
        // roundToInt sends ties toward positive infinity and throws on NaN: 25 mm is 0.98 in and
        // shows as "1".
        return MathKt.roundToInt(getValue(mm)) + "  " + resources.getString(getUnitResId());
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public int getUnitResId() {
        return unitResId;
    }

    @Override // com.bririlor.weatherlive.model.SmallWidthScale
    public float getValue(float mm) {
        // 0.03937008 is inches per millimetre, from 25.4 mm to the inch.
        return mm * 0.03937008f;
    }

    private Inches() {
        super(null);
    }

    static {
        Inches inches = new Inches();
        INSTANCE = inches;
        id = "inches";
        nameResId = R.string.inches;
        unitResId = R.string.unit_inches;
    }
}
