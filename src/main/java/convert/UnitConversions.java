/*
 * A static helper for linear conversion; for example convertScale(20, 9, 5, 32) computes round(20
 * * 9f / 5) + 32 = 68.
 */
package convert;

public final class UnitConversions {
    private UnitConversions() {
    }

    /**
     * Converts a value to a linear scale: value * multiplier / divisor + offset, rounded.
     */
    public static int convertScale(int value, int multiplier, int divisor, int offset) {
        return Math.round(value * (float) multiplier / divisor) + offset;
    }
}
