/*
 * Holds one date's temperature range, UV index, day-mean reading and hourly readings.
 */
package com.bririlor.weatherlive.model

data class DateWeather(
    val date: String,
    val minTemperature: Int,
    val maxTemperature: Int,
    val uvIndex: Int,
    val dayMean: WeatherData,
    val hourly: List<WeatherData>,
)
