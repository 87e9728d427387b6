package com.bririlor.weatherlive.api.wwo.model

import com.google.gson.annotations.SerializedName

/**
 * Contents of the "data" property of the JSON response.
 * The "alerts" and "ClimateAverages" properties may be absent.
 */
data class Data(
    @SerializedName("current_condition")
    val currentCondition: List<CurrentCondition>,
    val weather: List<DateWeather>,
    @SerializedName("ClimateAverages")
    val climate: List<Climate>?,
    val alerts: Alerts?
)
