/*
 * Base class of Celsius and Fahrenheit: Companion.get returns Fahrenheit only for the exact id
 * "fahrenheit" and Celsius otherwise, null included. The display methods convert through the
 * subclass's getValue and print the whole number, optionally followed by a bare degree sign
 * instead of the scale's displayUnit.
 */
package com.bririlor.weatherlive.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class TemperatureScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getDisplayUnit();

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getValue(int temp);

    private TemperatureScale() {
    }

    public TemperatureScale(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TemperatureScale get(String value) {
            Celsius instance = Celsius.INSTANCE;
            TemperatureScale scale = instance;
            if (!Intrinsics.areEqual(value, instance.getId())) {
                Fahrenheit instance2 = Fahrenheit.INSTANCE;
                if (Intrinsics.areEqual(value, instance2.getId())) {
                    scale = instance2;
                }
            }
            return scale;
        }
    }

    /**
     * No plus sign is added: 5 gives "5", and -3 gives "-3".
     */
    private final String toDisplayString(int temp) {
        return String.valueOf(temp);
    }

    public final String getDisplayValue(int temp) {
        // Converts first, then turns the number into a string, so Celsius gives "21" for 21.
        return toDisplayString(getValue(temp));
    }

    public final String getDisplayValueWithDegree(int temp) {
        // Appends only "°", not getDisplayUnit, so Celsius gives "21°" for 21 and never "21°C".
        return Intrinsics.stringPlus(getDisplayValue(temp), "°");
    }
}
