/*
 * Groups climate data as a list of Month entries under month.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Climate (
    val month: List<Month>
)
