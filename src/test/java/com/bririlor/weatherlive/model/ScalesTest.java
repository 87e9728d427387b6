/*
 * Checks the unit scale singletons. Each scale formats a stored value with or without its unit
 * from app resources. Each family's Companion.get turns an id back into the same instance, falling
 * back to a default for unknown or null ids.
 */
package com.bririlor.weatherlive.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScalesTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void convertsAndDisplaysEveryScale() {
        assertEquals("21°", Celsius.INSTANCE.getDisplayValueWithDegree(21));
        // Inputs are Celsius: 21 °C is 69.8 °F, shown rounded as 70. -40 is the same on both
        // scales, and getDisplayValue has no degree sign.
        assertEquals("70°", Fahrenheit.INSTANCE.getDisplayValueWithDegree(21));
        assertEquals("-40", Fahrenheit.INSTANCE.getDisplayValue(-40));

        // Inputs are km/h: 36 km/h is 10 m/s and about 22.37 mph, shown as 22.
        assertEquals("10 m/s", MetersPerSecond.INSTANCE.getDisplayValue(36, resources));
        assertEquals("36 km/h", KilometersPerHour.INSTANCE.getDisplayValue(36, resources));
        assertEquals("22 mph", MilesPerHour.INSTANCE.getDisplayValue(36, resources));

        assertEquals("1013 hPa", Pascal.INSTANCE.getDisplayValue(1013, resources));
        assertEquals("29.98 inHg", InchesHg.INSTANCE.getDisplayValue(1013, resources));

        // One decimal is kept unless rounded, and 2.5 rounds up to 3. 25.4 mm is one inch, shown
        // with two decimals or none, and the expected text has two spaces before the unit.
        assertEquals("2.5 mm", Millimeters.INSTANCE.getDisplayValue(2.5f, resources));
        assertEquals("3 mm", Millimeters.INSTANCE.getRoundedDisplayValue(2.5f, resources));
        assertEquals("1.00  in", Inches.INSTANCE.getDisplayValue(25.4f, resources));
        assertEquals("1  in", Inches.INSTANCE.getRoundedDisplayValue(25.4f, resources));

        // Minutes are padded to two digits but hours are not; a null first argument gives back the
        // second.
        assertEquals("7:05", H24.INSTANCE.getDisplayValue(7, 5));
        assertEquals("-", H24.INSTANCE.getDisplayValue(null, "-"));
    }

    @Test
    public void idsRoundTripAndUnknownIdsFallBack() {
        for (TemperatureScale scale : new TemperatureScale[]{Celsius.INSTANCE, Fahrenheit.INSTANCE}) {
            assertSame(scale, TemperatureScale.Companion.get(scale.getId()));
        }
        for (SpeedScale scale : new SpeedScale[]{MetersPerSecond.INSTANCE, KilometersPerHour.INSTANCE, MilesPerHour.INSTANCE}) {
            assertSame(scale, SpeedScale.Companion.get(scale.getId()));
        }
        for (PressureScale scale : new PressureScale[]{Pascal.INSTANCE, InchesHg.INSTANCE}) {
            assertSame(scale, PressureScale.Companion.get(scale.getId()));
        }
        for (SmallWidthScale scale : new SmallWidthScale[]{Millimeters.INSTANCE, Inches.INSTANCE}) {
            assertSame(scale, SmallWidthScale.Companion.get(scale.getId()));
        }
        // Unknown ids, including null, fall back to a fixed default in each family.
        assertSame(Celsius.INSTANCE, TemperatureScale.Companion.get("kelvin"));
        assertSame(MetersPerSecond.INSTANCE, SpeedScale.Companion.get(null));
        assertSame(Pascal.INSTANCE, PressureScale.Companion.get("bar"));
        assertSame(Millimeters.INSTANCE, SmallWidthScale.Companion.get("cm"));
        assertSame(H24.INSTANCE, TimeFormat.Companion.get("H12"));
    }
}
