/*
 * Wraps a list of Alert entries in a single alert property.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Alerts (
    val alert: List<Alert>
)
