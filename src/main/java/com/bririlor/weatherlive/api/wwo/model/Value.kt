/*
 * Wraps a single string so name lists can hold value objects.
 */
package com.bririlor.weatherlive.api.wwo.model

data class Value(
    val value: String
)
