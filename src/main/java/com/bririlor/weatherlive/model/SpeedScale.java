package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import c8.d_2;

import ads.support.aq0;

public abstract class SpeedScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getUnitResId();

    public abstract int getValue(int i);

    private SpeedScale() {
    }

    /**
     * The marker is ignored; subclasses pass null.
     */
    public SpeedScale(d_2 marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(d_2 marker) {
            this();
        }

        /**
         * Any id other than "milesPerHour" returns MetersPerSecond, so an unknown stored value
         * falls back instead of failing.
         */
        public final SpeedScale get(String value) {
            MetersPerSecond instance = MetersPerSecond.INSTANCE;
            Object obj = instance;
            if (!aq0.c(value, instance.getId())) {
                MilesPerHour instance2 = MilesPerHour.INSTANCE;
                if (aq0.c(value, instance2.getId())) {
                    obj = instance2;
                }
            }
            return (SpeedScale) obj;
        }
    }

    /**
     * Builds the converted value, one space, then the unit string.
     */
    public final String getDisplayValue(int value, Resources resources) {
        aq0.h(resources, "resources");
        return getValue(value) + " " + resources.getString(getUnitResId());
    }
}
