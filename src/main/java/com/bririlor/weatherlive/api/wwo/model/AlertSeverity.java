package com.bririlor.weatherlive.api.wwo.model;

import w5.b_2;

/**
 * Each annotation string equals the displayName text; keep the two in step when adding constants.
 */
public enum AlertSeverity {
    @b_2("Minor")
    MINOR("Minor"),
    @b_2("Moderate")
    MODERATE("Moderate");

    private final String displayName;

    AlertSeverity(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
