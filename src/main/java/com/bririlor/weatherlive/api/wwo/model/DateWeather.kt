/*
 * Holds one date's astronomy entries, temperature range, UV index and hourly readings, with each
 * property name equal to its JSON key.
 */
package com.bririlor.weatherlive.api.wwo.model

data class DateWeather(
    val date: String,
    val astronomy: List<Astronomy>,
    val maxtempC: Int,
    val maxtempF: Int,
    val mintempC: Int,
    val mintempF: Int,
    val uvIndex: Int,
    val hourly: List<Hourly>
)
