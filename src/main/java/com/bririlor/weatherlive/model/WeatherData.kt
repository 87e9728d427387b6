/*
 * Holds one weather reading; isCloudy is derived from its cloud cover.
 */
package com.bririlor.weatherlive.model

data class WeatherData(
    val time: Int,
    val weatherState: WeatherState,
    val temperature: Int,
    val feelsLikeTemperature: Int,
    val windSpeed: Int,
    val windDirection: Int,
    val cloudCover: Int,
    val precipitation: Float,
    val humidity: Int,
    val pressure: Int,
) {
    /**
     * True when cloudCover is at least 80, so 80 gives true and 79 false.
     */
    val isCloudy: Boolean
        get() = cloudCover >= 80
}
