/*
 * Holds one current-weather reading as decoded by Gson; JSON keys that differ from the Kotlin
 * names are mapped through @SerializedName, and the other properties match their key exactly.
 */
package com.bririlor.weatherlive.api.wwo.model

import com.google.gson.annotations.SerializedName

data class CurrentCondition(
    @SerializedName("temp_C")
    val tempC: Int,
    @SerializedName("temp_F")
    val tempF: Int,
    val weatherCode: Int,
    @SerializedName("windspeedKmph")
    val windSpeedKmph: Int,
    @SerializedName("winddirDegree")
    val windDirDegree: Int,
    val precipMM: Double,
    val humidity: Int,
    @SerializedName("pressure")
    val pressure: Int,
    @SerializedName("cloudcover")
    val cloudCover: Int,
    @SerializedName("FeelsLikeC")
    val feelsLikeC: Int
)
