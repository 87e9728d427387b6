/*
 * Base class of the small-length units Millimeters and Inches. Every input is a length in
 * millimetres, which subclasses convert in getValue and format in two display methods, one with
 * decimals and one rounded. Companion.get maps "inches" to Inches and any other id, null included,
 * to Millimeters.
 */
package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class SmallWidthScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getDisplayValue(float mm, Resources resources);

    public abstract String getId();

    public abstract int getNameResId();

    public abstract String getRoundedDisplayValue(float mm, Resources resources);

    public abstract int getUnitResId();

    /**
     * Takes millimetres and returns the value in this scale's unit: 10 gives 10 for Millimeters
     * and about 0.39 for Inches.
     */
    public abstract float getValue(float mm);

    private SmallWidthScale() {
    }

    public SmallWidthScale(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SmallWidthScale get(String value) {
            Millimeters instance = Millimeters.INSTANCE;
            SmallWidthScale scale = instance;
            if (!Intrinsics.areEqual(value, instance.getId())) {
                Inches instance2 = Inches.INSTANCE;
                if (Intrinsics.areEqual(value, instance2.getId())) {
                    scale = instance2;
                }
            }
            return scale;
        }
    }

    public final String getUnit(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Returns only the unit text, with no value or spacing.
        String string = resources.getString(getUnitResId());
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(unitResId)");
        return string;
    }
}
