/*
 * Classifies weather conditions as wet or sunny and picks an icon resource name for each, with day
 * and night variants only for Clear and Cloudy.
 */
package com.vm.weather.model;

public enum WeatherState {
    Clear,
    Cloudy,
    Overcast,
    Rain,
    Storm,
    Snow,
    Sleet;
    
    /**
     * Rain, Storm, Snow and Sleet are wet; Clear, Cloudy and Overcast are not.
     */
    public final boolean isWet() {
        return (WeatherState.Rain.equals(this) || WeatherState.Storm.equals(this) || WeatherState.Snow.equals(this) || WeatherState.Sleet.equals(this));
    }
    
    public final String getWeatherIconName(boolean isday) {
        switch (this) {
        default:
        case Clear: return (isday ? "wicon_clear_day" : "wicon_clear_night");
        case Cloudy: return (isday ? "wicon_cloudy_day" : "wicon_cloudy_night");
        case Overcast: return "wicon_overcast";
        case Rain: return "wicon_rain";
        case Storm: return "wicon_storm";
        case Snow: return "wicon_snow";
        case Sleet: return "wicon_sleet";
        }
    }
    
    public final boolean isSun() {
        // Overcast is excluded, so only Clear and Cloudy count as sunny.
        return (WeatherState.Clear.equals(this) || WeatherState.Cloudy.equals(this));
    }
    
    public final String toStringValue() {
        return name();
    }
    
    public static WeatherState fromStringValue(String str) {
        WeatherState result = null;
        
        // An unknown name leaves result null, and it is returned without logging.
        try {
            result = Enum.valueOf(WeatherState.class, str);
        }
        catch (IllegalArgumentException exc) {
        }
        
        return result;
    }
}
