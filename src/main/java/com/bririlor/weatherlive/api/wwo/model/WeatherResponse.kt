/*
 * Top-level weather response whose only non-null field holds a Data payload.
 */
package com.bririlor.weatherlive.api.wwo.model

data class WeatherResponse(
    val data: Data
)
