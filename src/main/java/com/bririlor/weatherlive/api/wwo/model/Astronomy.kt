package com.bririlor.weatherlive.api.wwo.model

import w5.b_2

/**
 * Times and moon values are kept as strings and never parsed here.
 */
data class Astronomy (
    val sunrise: String,
    val sunset: String,
    val moonrise: String,
    val moonset: String,
    @b_2("moon_phase")
    val moonPhase: String,
    @b_2("moon_illumination")
    val moonIllumination: String
)
