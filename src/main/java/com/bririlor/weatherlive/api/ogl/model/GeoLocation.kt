/*
 * Holds one place record read by Gson; SerializedName maps the JSON keys adminCode1 and adminName1
 * to shorter names, and status is the only property changeable after construction.
 */
package com.bririlor.weatherlive.api.ogl.model

import com.bririlor.weatherlive.api.wwo.model.Timezone
import com.google.gson.annotations.SerializedName

data class GeoLocation(
    val geonameId: Int,
    val lat: Float,
    val lng: Float,
    val asciiName: String,
    val name: String,
    @SerializedName("adminCode1")
    val adminCode: String,
    @SerializedName("adminName1")
    val adminName: String,
    val countryCode: String,
    val countryName: String,
    val timezone: Timezone,
    val population: Int,
    var status: String = ""
)
