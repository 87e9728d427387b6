/*
 * Enum of weather kinds with three category tests. isRain, isSnow and isSleet use ordinal ranges,
 * so declaration order is part of their logic.
 */
package com.bririlor.weatherlive.model;

/**
 * The weather states the WWO weather codes map to. Storms count as rain, ice pellets as sleet.
 */
public enum WeatherState {
    Clear, PartlyCloudy, Cloudy, Overcast, Mist, Fog, FreezingFog,
    LightPatchyRain, LightRain, ModeratePatchyRain, ModerateRain, HeavyPatchyRain, HeavyRain, RainShower,
    FreezingRain, HeavyFreezingRain,
    PatchySleet, LightSleet, HeavySleet,
    LightPatchySnow, LightSnow, ModeratePatchySnow, ModerateSnow, HeavyPatchySnow, HeavySnow, Blizzard,
    IcePellets, IcePelletsShowers, HeavyIcePelletsShowers,
    PatchyStorm, HeavyStorm, LightSnowStorm, HeavySnowStorm;

    public final boolean isRain() {
        // Covers LightPatchyRain through HeavyFreezingRain plus the two storms; inserting a
        // constant inside that span changes the answer for it.
        return compareTo(LightPatchyRain) >= 0 && compareTo(HeavyFreezingRain) <= 0 || this == PatchyStorm || this == HeavyStorm;
    }

    public final boolean isSnow() {
        return compareTo(LightPatchySnow) >= 0 && compareTo(Blizzard) <= 0 || this == LightSnowStorm || this == HeavySnowStorm;
    }

    public final boolean isSleet() {
        // Uses two spans. Mist and Fog fall in none of the three tests, and no state falls in two
        // of them.
        return compareTo(PatchySleet) >= 0 && compareTo(HeavySleet) <= 0 || compareTo(IcePellets) >= 0 && compareTo(HeavyIcePelletsShowers) <= 0;
    }
}
