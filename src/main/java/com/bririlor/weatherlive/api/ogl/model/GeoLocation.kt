package com.bririlor.weatherlive.api.ogl.model

import e6.a_2
import w5.b_2

/**
 * status is the only var, so it alone can change after construction.
 */
data class GeoLocation(
    val geonameId: Int,
    val lat: Float,
    val lng: Float,
    val asciiName: String,
    val name: String,
    @b_2("adminCode1")
    val adminCode: String,
    @b_2("adminName1")
    val adminName: String,
    val countryCode: String,
    val countryName: String,
    val timezone: a_2,
    val population: Int,
    var status: String = ""
)
