/*
 * Static rounding helpers. For example, a precipitation of 3.14 becomes 31.4, rounds to 31 and
 * ends as 3.1, while a temperature of 21.5 rounds up to 22.
 */
package ads.support;

import kotlin.math.MathKt;

/**
 * Rounds climate averages for display.
 */
public final class Rounding {
    private Rounding() {
    }

    public static int toTemperature(double celsius) {
        return MathKt.roundToInt(celsius);
    }

    /**
     * To one decimal.
     */
    public static float toPrecipitation(float value) {
        return Math.round(value * 10f) / 10f;
    }
}
