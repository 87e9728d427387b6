/*
 * Pairs a timezone's offset and zone, both kept as raw strings.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Timezone(
    val offset: String,
    val zone: String,
)
