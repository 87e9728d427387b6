/*
 * Converts a speed given in kilometres per hour into whole units of the chosen scale and labels it
 * with a fixed or localized symbol. Both display methods run the value through getValue first, so
 * only the unit text differs between them.
 */
package com.vm.weather.model;

public enum SpeedScale {
    MetersPerSecond,
    KilometersPerHour,
    MilesPerHour;
    
    /**
     * Per-constant symbol set by setLocalizedUnitSymbol; it is null until then.
     */
    private String localizedUnitSymbol;
    
    public final String toStringValue() {
        return name();
    }
    
    public static SpeedScale fromStringValue(String str) {
        SpeedScale result;

        try {
            result = Enum.valueOf(SpeedScale.class, str);
        }
        catch (IllegalArgumentException exc) {
            com.vm.log.Logger.error("Weather", "enum value invalid", exc);
            result = null;
        }
    
        return result;
    }
    
    public final int getValue(int baseValue) {
        switch (this) {
        // Divides by 3.6 and truncates: 36 gives 10, and 20 gives 5 (from 5.56).
        case MetersPerSecond: return (int) (baseValue * 1000.0f / 3600.0f);
        case MilesPerHour: return (int) (baseValue * 0.621371f);
        // KilometersPerHour reaches this branch and passes the value through unchanged.
        default: return baseValue;
        }
    }
    
    public final String getUnitDefaultSymbol() {
        switch (this) {
        default:
        case MetersPerSecond: return "m/s";
        case KilometersPerHour: return "kph";
        case MilesPerHour: return "mph";
        }
    }
    
    public final String getLocalizedUnitSymbol() {
        return localizedUnitSymbol;
    }
    
    public final void setLocalizedUnitSymbol(String localized) {
        localizedUnitSymbol = localized;
    }
    
    public final String getDisplayValue(int value) {
        return String.valueOf(getValue(value)) + " " + getUnitDefaultSymbol();
    }
    
    public final String getLocalizedDisplayValue(int value) {
        return String.valueOf(getValue(value)) + " " + localizedUnitSymbol;
    }
}
