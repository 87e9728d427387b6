/*
 * Gson maps the JSON key search_api to searchApi, which is nullable if absent.
 */
package com.bririlor.weatherlive.api.wwo.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName(value = "search_api")
    val searchApi: SearchApi?
)
