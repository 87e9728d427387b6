package com.bririlor.weatherlive.model;

import java.util.Locale;

import ads.support.aq0;

public enum Season {
    Winter,
    Spring,
    Summer,
    Autumn;

    /**
     * Locale.US keeps the id stable across device locales: Winter gives "winter".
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
