package com.bririlor.weatherlive.model;

import java.util.Locale;

import ads.support.aq0;

public enum PrecipitationState {
    NoPrecipitation,
    Rain,
    Snow;

    /**
     * Lower-casing uses Locale.US so the id is the same under every device locale. Renaming a
     * constant changes the id.
     */
    public final String getId() {
        String name = name();
        Locale locale = Locale.US;
        aq0.g(locale, "US");
        String lowerCase = name.toLowerCase(locale);
        aq0.g(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase;
    }
}
