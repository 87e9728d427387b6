/*
 * Lists the four alert severity levels; Gson matches the JSON strings exactly, case included,
 * through @SerializedName, and displayName holds that same text, so SEVERE gives "Severe".
 */
package com.bririlor.weatherlive.api.wwo.model;

import com.google.gson.annotations.SerializedName;

public enum AlertSeverity {
    @SerializedName("Minor")
    MINOR("Minor"),
    @SerializedName("Moderate")
    MODERATE("Moderate"),
    @SerializedName("Severe")
    SEVERE("Severe"),
    @SerializedName("Extreme")
    EXTREME("Extreme");

    private final String displayName;

    AlertSeverity(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
