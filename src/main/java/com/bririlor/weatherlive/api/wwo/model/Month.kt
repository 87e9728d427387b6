/*
 * Holds a named month's average minimum, maximum and overall temperature and rainfall.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Month(
    val name: String,
    val avgMinTemp: Double,
    val avgMaxTemp: Double,
    val avgTemp: Double,
    val avgMonthlyRainfall: Double,
)
