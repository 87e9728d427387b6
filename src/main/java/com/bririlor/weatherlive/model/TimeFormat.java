/*
 * Defines a time format as an abstract type that renders hours and minutes, or a CalendarDate, to
 * text and has an id. Its companion's get ignores the id it is given.
 */
package com.bririlor.weatherlive.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import calendar.CalendarDate;

/**
 * Represents a time format
 */
public abstract class TimeFormat {
    public static final Companion Companion = new Companion(null);

    private TimeFormat() {}

    /**
     * The private no-argument constructor can only be reached through this one; the marker is not
     * read.
     */
    public TimeFormat(DefaultConstructorMarker marker) {
        this();
    }

    public abstract String getDisplayValue(int hours, int minutes);

    public abstract String getDisplayValue(CalendarDate date, String emptyString);

    public abstract String getId();

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // every id resolves to the 24-hour format
        public final H24 get(String id) {
            return H24.INSTANCE;
        }
    }
}
