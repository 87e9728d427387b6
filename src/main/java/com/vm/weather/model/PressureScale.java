/*
 * Converts a pressure value into the chosen scale and attaches either the built-in unit symbol or
 * a localized one. The value is used unchanged for Pascal and multiplied by a fixed factor for
 * Torr and InchesHg. Whole-unit results are truncated ints, while InchesHg text is built from the
 * unrounded float through com.vm.i.a.a with 2 as its second argument.
 */
package com.vm.weather.model;

public enum PressureScale {
    Pascal,
    Torr,
    InchesHg;
    
    /**
     * Set per constant through setLocalizedUnitSymbol and shared by every user of that constant.
     * It stays null until set, so getLocalizedDisplayValue needs it set first.
     */
    private String localizedUnitSymbol;
    
    public final String toStringValue() {
        return name();
    }
    
    public static PressureScale fromStringValue(String str) {
        PressureScale result;
        
        try {
            result = Enum.valueOf(PressureScale.class, str);
        }
        catch (IllegalArgumentException exc) {
            com.vm.log.Logger.error("Weather", "couldn't create PressureScale from value", exc);
            result = null;
        }
        
        return result;
    }
    
    private float getFloatUnitsValue(float value) {
        switch (this) {
        case Pascal: return value;
        case Torr: return (value * 0.7500617f);
        case InchesHg: return (value * 0.02960f);
        default: return value;
        }
    }
    
    public final int getUnitsValue(int value) {
        switch (this) {
        case Pascal: return value;
        // The cast truncates toward zero: 1013 becomes 759 (from 759.81).
        case Torr: return (int) (value * 0.7500617f);
        case InchesHg: return (int) (value * 0.02960f);
        default: return value;
        }
    }
    
    private String getValueString(int value) {
        switch (this) {
        case Pascal: return String.valueOf(value);
        case Torr: return String.valueOf(getUnitsValue(value));
        // Uses the float path so fractional inches are kept: 1013 becomes 29.9848 before
        // formatting.
        case InchesHg: return com.vm.i.a.a(getFloatUnitsValue(value), 2);
        default: return String.valueOf(value);
        }
    }
    
    public final String getUnitDefaultSymbol() {
        switch (this) {
        default:
        case Pascal: return "hPa";
        case Torr: return "Torr";
        case InchesHg: return "in";
        }
    }
    
    public final String getLocalizedUnitSymbol() {
        return localizedUnitSymbol;
    }
    
    public final void setLocalizedUnitSymbol(String localized) {
        localizedUnitSymbol = localized;
    }
    
    public final String getDisplayValue(int value) {
        return getValueString(value) + " " + getUnitDefaultSymbol();
    }
    
    public final String getLocalizedDisplayValue(int value) {
        return getValueString(value) + " " + localizedUnitSymbol;
    }
}
