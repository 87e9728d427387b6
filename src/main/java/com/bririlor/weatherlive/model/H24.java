/*
 * Formats times on a 24-hour clock as hour:minutes with no leading zero on the hour; it is a
 * singleton created inline and identified as "H24".
 */
package com.bririlor.weatherlive.model;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import calendar.CalendarDate;

public final class H24 extends TimeFormat {
    public static final H24 INSTANCE = new H24();
    private static final String id = "H24";

    @Override // com.bririlor.weatherlive.model.TimeFormat
    public String getId() {
        return id;
    }

    private H24() {
        super(null);
    }

    @Override // com.bririlor.weatherlive.model.TimeFormat
    public String getDisplayValue(int hour, int min) {
        // Minutes are padded to two digits and the hour is not: 7 and 5 give "7:05", and 23 and 30
        // give "23:30".
        String text = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(min)}, 2));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        return text;
    }

    @Override // com.bririlor.weatherlive.model.TimeFormat
    public String getDisplayValue(CalendarDate time, String emptyString) {
        Intrinsics.checkNotNullParameter(emptyString, "emptyString");
        // A null time, or a null result from format, yields the caller's emptyString.
        String format = time != null ? time.format("H:mm") : null;
        return format == null ? emptyString : format;
    }
}
