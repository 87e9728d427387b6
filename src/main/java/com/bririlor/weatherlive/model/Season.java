/*
 * Four seasons; getId lowercases the constant name with Locale.US so the result doesn't change
 * with the device locale, e.g. Autumn gives "autumn".
 */
package com.bririlor.weatherlive.model;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public enum Season {
    Winter,
    Spring,
    Summer,
    Autumn;

    public final String getId() {
        String name = name();
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowerCase = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase;
    }
}
