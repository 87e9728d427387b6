/*
 * Bundles current conditions, today's weather and a forecast list with optional climate and alert
 * lists.
 */
package com.bririlor.weatherlive.model

import com.bririlor.weatherlive.api.wwo.model.Alert
import com.bririlor.weatherlive.api.wwo.model.Month

data class LocationWeather(
    val currentCondition: WeatherData,
    val todayWeather: DateWeather,
    val forecast: List<DateWeather>,
    val climate: List<Month>?,
    val alerts: List<Alert>?,
)
