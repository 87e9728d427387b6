/*
 * Formats a temperature given in Celsius, converting to Fahrenheit when needed and adding a plus
 * sign to positive values.
 */
package com.vm.weather.model;

public enum TemperatureScale {
    Celsius,
    Fahrenheit;
    
    private String toStringWithSign(int value) {
        // Zero and negative values get no extra sign, so 0 prints "0" and -5 prints "-5".
        return ((value > 0) ? ("+" + String.valueOf(value)) : String.valueOf(value));
    }
    
    public final String getLabel() {
        switch (this) {
        default:
        case Celsius: return "°" + "C";
        case Fahrenheit: return "°" + "F";
        }
    }
    
    public final String getDisplayValue(int value) {
        switch (this) {
        default:
        case Celsius: return toStringWithSign(value) + "°" + "C";
        case Fahrenheit: return toStringWithSign(getValue(value)) + "°" + "F";
        }
    }
    
    public final String getShortDisplayValue(int value) {
        switch (this) {
        default:
        case Celsius: return toStringWithSign(value) + "C";
        case Fahrenheit: return toStringWithSign(getValue(value)) + "F";
        }
    }
    
    public final float getValue(float baseValue) {
        return (TemperatureScale.Celsius.equals(this) ? baseValue : baseValue * 9.0f / 5.0f + 32.0f);
    }

    public final int getValue(int baseValue) {
        // Integer arithmetic truncates the division: -1 gives -9/5 = -1, plus 32 = 31, where the
        // float overload gives 30.2. 20 gives 68.
        return (TemperatureScale.Celsius.equals(this) ? baseValue : baseValue * 9 / 5 + 32);
    }
    
    public final String toStringValue() {
        return name();
    }
}
