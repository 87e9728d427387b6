/*
 * Labels a distance given in kilometres, converting to whole miles for Miles by truncation, so 10
 * shows "6 mi" (6.21 cut down).
 */
package com.vm.weather.model;

public enum DistanceScale {
    Kilometers,
    Miles;
    
    public final String getUnitDefaultSymbol() {
        switch (this) {
        default:
        case Kilometers: return "km";
        case Miles: return "mi";
        }
    }
    
    public final String getDisplayValue(int value) {
        switch (this) {
        default:
        case Kilometers: return String.valueOf(value) + " " + getUnitDefaultSymbol();
        case Miles: return String.valueOf((int) (value * 0.621371f)) + " " + getUnitDefaultSymbol();
        }
    }
}
