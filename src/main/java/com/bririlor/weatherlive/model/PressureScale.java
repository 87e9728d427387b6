/*
 * Base class of the pressure units Pascal and InchesHg. Companion.get turns a stored id into one
 * of the two singletons, and getDisplayValue formats the subclass's getValue result with its unit
 * resource. Subclasses pass null to the public marker constructor, which only runs the private
 * one.
 */
package com.bririlor.weatherlive.model;

import android.content.res.Resources;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class PressureScale {
    public static final Companion Companion = new Companion(null);

    public abstract String getId();

    public abstract int getNameResId();

    public abstract int getUnitResId();

    public abstract float getValue(int pressure);

    private PressureScale() {
    }

    public PressureScale(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PressureScale get(String value) {
            Pascal instance = Pascal.INSTANCE;
            PressureScale scale = instance;
            // Intrinsics.areEqual is null-safe, so a null or unknown id falls through to Pascal.
            if (!Intrinsics.areEqual(value, instance.getId())) {
                InchesHg instance2 = InchesHg.INSTANCE;
                if (Intrinsics.areEqual(value, instance2.getId())) {
                    scale = instance2;
                }
            }
            return scale;
        }
    }

    /**
     * DecimalFormat rounds half-even, drops trailing zeros and uses the default locale's decimal
     * separator: 29.9848 gives "29.98", and 1013.0 gives "1013".
     */
    public final String getDisplayValue(int pressure, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Builds the converted value (at most two decimals), one space, then the unit string.
        return new DecimalFormat("0.##").format(getValue(pressure)) + " " + resources.getString(getUnitResId());
    }
}
