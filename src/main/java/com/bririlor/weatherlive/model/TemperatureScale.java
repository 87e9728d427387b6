package com.bririlor.weatherlive.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class TemperatureScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getDisplayUnit();

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getValue(int i);

    private TemperatureScale() {
    }

    /**
     * The marker is ignored; subclasses pass null.
     */
    public TemperatureScale(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Any id other than "fahrenheit" returns Celsius, so an unknown stored value falls back
         * instead of failing.
         */
        public final TemperatureScale get(String value) {
            Celsius instance = Celsius.INSTANCE;
            Object obj = instance;
            if (!Intrinsics.areEqual(value, instance.getId())) {
                Fahrenheit instance2 = Fahrenheit.INSTANCE;
                if (Intrinsics.areEqual(value, instance2.getId())) {
                    obj = instance2;
                }
            }
            return (TemperatureScale) obj;
        }
    }

    /**
     * Despite the name, no plus sign is added: 5 gives "5", and -3 gives "-3".
     */
    private final String toStringWithSign(int temp) {
        return String.valueOf(temp);
    }

    public final String getDisplayValue(int temp) {
        return toStringWithSign(getValue(temp));
    }

    /**
     * Adds only a degree mark, with no C or F letter; getDisplayUnit holds the full unit.
     */
    public final String getDisplayValueWithDegree(int temp) {
        return Intrinsics.stringPlus(getDisplayValue(temp), "°");
    }
}
