/*
 * Holds one search-result place: coordinates and population as strings, and names wrapped in Value
 * lists.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Location(
    val latitude: String,
    val longitude: String,
    val areaName: List<Value>,
    val country: List<Value>,
    val region: List<Value>,
    val population: String,
    val timezone: Timezone,
)
