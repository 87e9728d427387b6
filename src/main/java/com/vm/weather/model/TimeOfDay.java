/*
 * Names the parts of a day, each carrying a mutable localized name, and parses constant names
 * back, logging and returning null when no name matches.
 */
package com.vm.weather.model;

public enum TimeOfDay {
    Dawn,
    Morning,
    Midday,
    Evening,
    Sunset,
    Night;
    
    private String localizedName;
    
    public final String toStringValue() {
        return name();
    }
    
    public static TimeOfDay fromStringValue(String str) {
        TimeOfDay result;
        
        try {
            result = Enum.valueOf(TimeOfDay.class, str);
        }
        catch (IllegalArgumentException exc) {
            com.vm.log.Logger.error("Weather", "enum value invalid", exc);
            result = null;
        }
        
        return result;
    }
    
    public final boolean isDay() {
        // Every constant except Night counts as day, including Dawn and Sunset.
        return (TimeOfDay.Night.equals(this) ? false : true);
    }
    
    public final String getLocalizedName() {
        return localizedName;
    }
    
    public final void setLocalizedName(String localized) {
        localizedName = localized;
    }
}
