/*
 * Immutable coordinate pair for the query string. For example, 51.5 and -0.12 print as 51.5,-0.12,
 * and Double.toString may switch to exponent form for very small values.
 */
package app.query;

/**
 * The q parameter of the WWO calls: "latitude,longitude".
 */
public final class LocationQuery {
    public final double latitude;
    public final double longitude;

    public LocationQuery(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
