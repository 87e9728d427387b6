/*
 * Displays a small width given in millimetres, converting to inches for Inches. It labels the
 * result with either the fixed symbol or a localized one set per constant. Both display methods
 * pass the converted float to com.vm.i.a.a, with 1 for Millimeters and 2 for Inches as its second
 * argument.
 */
package com.vm.weather.model;

public enum SmallWidthScale {
    Millimeters,
    Inches;
    
    /**
     * Mutable per-constant symbol that stays null until setLocalizedUnitSymbol is called, so
     * getLocalizedDisplayValue reads it only after setup.
     */
    private String localizedUnitSymbol;
    
    public final String toStringValue() {
        return name();
    }
    
    public static SmallWidthScale fromStringValue(String str) {
        SmallWidthScale result;
        
        try {
            result = Enum.valueOf(SmallWidthScale.class, str);
        }
        catch (IllegalArgumentException exc) {
            com.vm.log.Logger.error("Weather", "couldn't create SmallWidthScale from value " + str, exc);
            result = null;
        }
        
        return result;
    }
    
    public final String getUnitDefaultSymbol() {
        switch (this) {
        default:
        case Millimeters: return "mm";
        case Inches: return "in";
        }
    }
    
    public final String getLocalizedUnitSymbol() {
        return localizedUnitSymbol;
    }
    
    public final void setLocalizedUnitSymbol(String localized) {
        localizedUnitSymbol = localized;
    }
    
    private String getValueString(float value) {
        switch (this) {
        default:
        case Millimeters: return com.vm.i.a.a(getValue(value), 1);
        case Inches: return com.vm.i.a.a(getValue(value), 2);
        }
    }
    
    public final float getValue(float baseValue) {
        switch (this) {
        default:
        case Millimeters: return baseValue;
        // Converts millimetres to inches: 12.7 gives 0.5.
        case Inches: return (baseValue * 0.03937008f);
        }
    }
    
    public final String getDisplayValue(float value) {
        return getValueString(value) + " " + getUnitDefaultSymbol();
    }
    
    public final String getLocalizedDisplayValue(float value) {
        return getValueString(value) + " " + localizedUnitSymbol;
    }
}
