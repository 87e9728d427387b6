/*
 * Formats an hour and minute as 12-hour or 24-hour clock text, and maps each format to and from
 * its constant name and a numeric code. H24 prints the hour as given. H12 converts the hour
 * through getDisplayHours and adds AM or PM as chosen by isAM. The DateTime overload passes H24 to
 * the time's own formatter and splits the minutes of the day for H12.
 */
package com.vm.time;

public enum TimeFormat {
    H12(1),
    H24(2);
    
    /**
     * Numeric code, 1 for H12 and 2 for H24, matched by getByCode.
     */
    private int code;
    
    private TimeFormat(int code) {
        this.code = code;
    }
    
    public final String toStringValue() {
        return name();
    }
    
    public final String getName() {
        return name();
    }
    
    /**
     * The name must match a constant exactly, such as "H12". Any other string is logged and yields
     * null.
     */
    public static TimeFormat fromStringValue(String str) {
        TimeFormat result;
        
        try {
            result = Enum.valueOf(TimeFormat.class, str);
        }
        catch (IllegalArgumentException exc) {
            com.vm.log.Logger.error(TimeFormat.class.getSimpleName(), "couldn't create TimeFormat from value", exc);
            result = null;
        }
        
        return result;
    }
    
    public static TimeFormat getByCode(int code) {
        for (TimeFormat f: TimeFormat.values()) {
            if (f.code == code) {
                return f;
            }
        }

        // Unknown codes fall back to H24, so 0 gives H24 rather than null.
        return H24;
    }
    
    public final int getCode() {
        return code;
    }
    
    /**
     * Values below 10 get a leading zero, so 5 becomes "05" and 9:05 never prints as 9:5.
     */
    private void add2Digits(int value, StringBuilder builder) {
        if (value < 10) {
            builder.append("0");
        }
        builder.append(value);
    }
    
    public final boolean isAM(int hour) {
        return hour < 12 || hour > 23;
    }
    
    public final int getDisplayHours(int hour) {
        switch (this) {
        case H12:
            // Midnight (0) and hours above 23 show as 12. Hours 13 to 23 drop by 12, so 15 shows
            // 3, and 1 to 12 are unchanged.
            if (hour <= 0 || hour > 23) {
                return 12;
            }
            
            return (hour >= 13) ? hour - 12 : hour;
            
        default:
        case H24:
            return hour;
        }
    }
    
    public final String getDisplayValue(int hour, int minutes) {
        final StringBuilder builder = new StringBuilder();
        
        switch (this) {
        default:
        case H24:
            builder.append(hour);
            builder.append(":");
            add2Digits(minutes, builder);
            break;
        case H12:
            builder.append(getDisplayHours(hour));
            builder.append(":");
            add2Digits(minutes, builder);
            if (isAM(hour)) {
                builder.append(" AM");
            }
            else {
                builder.append(" PM");
            }
            break;
        }
        
        return builder.toString();
    }
    
    public final String getDisplayValue(DateTime time) {
        switch (this) {
        default:
        case H24:
            return time.format("H:mm");
            
        case H12:
            float allminutes = time.getMinutesOfDay();
            // The value is split as minutes since midnight: 810 gives hour 13 and minute 30, which
            // prints "1:30 PM".
            return getDisplayValue((int) (allminutes / 60.0f), (int) (allminutes % 60.0f));
        }
    }
}
