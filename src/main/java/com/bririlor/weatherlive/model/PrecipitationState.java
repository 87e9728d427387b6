/*
 * Three precipitation states whose getId gives the constant name lowercased with Locale.US, so the
 * result is the same in every device locale: NoPrecipitation becomes "noprecipitation".
 */
package com.bririlor.weatherlive.model;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public enum PrecipitationState {
    NoPrecipitation,
    Rain,
    Snow;

    public final String getId() {
        String name = name();
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowerCase = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase;
    }
}
