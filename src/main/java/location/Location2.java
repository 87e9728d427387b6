/*
 * A mutable value object for a place: latitude and longitude are set once, and the public
 * descriptive fields are filled in by whoever builds it, for example SearchResultMapper. Equality
 * and the hash use only the coordinates, name, region and country, so localized names, post code
 * and time zone details never tell two places apart.
 */
package location;

/**
 * A place whose weather is shown. Coordinates are fixed; names and time zone may be filled in
 * later. Two places are equal when their coordinates and names are.
 */
public class Location2 {
    private final double latitude;
    private final double longitude;
    public String name;
    public String region;
    public String country;
    public String localizedName;
    public String localizedAreaName;
    public String localizedRegion;
    public String localizedCountry;
    public String postCode;
    public String timeZoneId;
    /**
     * Tells whether timeZoneOffsetMinutes was ever set, since 0 is also a real offset.
     */
    public boolean hasTimeZoneOffset;
    public int timeZoneOffsetMinutes;
    public int extId;

    public Location2(double latitude, double longitude, String name, String region, String country) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.region = region;
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    /**
     * The only place in this class that sets hasTimeZoneOffset; writing timeZoneOffsetMinutes
     * directly leaves the flag as it was.
     */
    public void setTimeZoneOffset(int minutes) {
        timeZoneOffsetMinutes = minutes;
        hasTimeZoneOffset = true;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also accepts subclasses and returns false for null.
        if (!(other instanceof Location2)) {
            return false;
        }
        Location2 location = (Location2) other;
        // Coordinates are compared with ==, so a place rebuilt from text equals the original only
        // if parsing gives exactly the same doubles.
        return latitude == location.latitude && longitude == location.longitude
                && java.util.Objects.equals(name, location.name) && java.util.Objects.equals(region, location.region)
                && java.util.Objects.equals(country, location.country);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(latitude, longitude, name, region, country);
    }
}
