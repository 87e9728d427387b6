/*
 * Wraps the list of Location entries returned by a location search.
 */
package com.bririlor.weatherlive.api.wwo.model

data class SearchApi(
    val result: List<Location>
)
