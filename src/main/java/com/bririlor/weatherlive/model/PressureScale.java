package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import c8.d_2;

import ads.support.aq0;

/**
 * Base of the pressure units. Subclasses are singletons with private constructors.
 */
public abstract class PressureScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getUnitResId();

    public abstract int getValue(int pressure);

    private PressureScale() {
    }

    /**
     * The marker is ignored; subclasses pass null.
     */
    public PressureScale(d_2 marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(d_2 marker) {
            this();
        }

        /**
         * Any id other than "inchesHg" returns Pascal, so an unknown stored value falls back
         * instead of failing.
         */
        public final PressureScale get(String value) {
            Pascal instance = Pascal.INSTANCE;
            Object obj = instance;
            if (!aq0.c(value, instance.getId())) {
                InchesHg instance2 = InchesHg.INSTANCE;
                if (aq0.c(value, instance2.getId())) {
                    obj = instance2;
                }
            }
            return (PressureScale) obj;
        }
    }

    public final String getDisplayValue(int pressure, Resources resources) {
        aq0.h(resources, "resources");
        // Builds the converted value, one space, then the unit string.
        return getValue(pressure) + " " + resources.getString(getUnitResId());
    }
}
