/*
 * Carries one weather alert; severity, areas, category, certainty and note are nullable, so an
 * alert may lack them.
 */
package com.bririlor.weatherlive.api.wwo.model

import java.util.Date

data class Alert (
    val headline: String,
    val severity: AlertSeverity?,
    val areas: String?,
    val category: String?,
    val certainty: String?,
    val event: String,
    val note: String?,
    val effective: Date,
    val expires: Date,
    val desc: String
)
