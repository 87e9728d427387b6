/*
 * Base class of the three speed units. Companion.get picks MetersPerSecond, MilesPerHour or
 * KilometersPerHour by id, and getDisplayValue joins the subclass's whole-number getValue result,
 * one space and the unit resource string. Each subclass is a singleton built with the null marker
 * constructor.
 */
package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class SpeedScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getUnitResId();

    public abstract int getValue(int speed);

    private SpeedScale() {
    }

    public SpeedScale(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Any id other than "milesPerHour" and "kilometersPerHour" returns MetersPerSecond, so an
         * unknown stored value falls back instead of failing.
         */
        public final SpeedScale get(String value) {
            MetersPerSecond instance = MetersPerSecond.INSTANCE;
            SpeedScale scale = instance;
            // The default is tested first, so the two further comparisons run only for other ids.
            if (!Intrinsics.areEqual(value, instance.getId())) {
                MilesPerHour instance2 = MilesPerHour.INSTANCE;
                if (Intrinsics.areEqual(value, instance2.getId())) {
                    scale = instance2;
                } else if (Intrinsics.areEqual(value, KilometersPerHour.INSTANCE.getId())) {
                    scale = KilometersPerHour.INSTANCE;
                }
            }
            return scale;
        }
    }

    public final String getDisplayValue(int value, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // With MilesPerHour, 100 gives "62 " followed by the unit; with MetersPerSecond, 36 gives
        // "10 " and the unit.
        return getValue(value) + " " + resources.getString(getUnitResId());
    }
}
