/*
 * Stateless binders that format one raw value through the caller's scale and put the result on a
 * view.
 */
package display;

import android.widget.ImageView;
import android.widget.TextView;

import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;

/**
 * Binds one weather reading to a view in the user's unit.
 */
public final class WeatherViews {
    private WeatherViews() {
    }

    public static void bindTemperature(TextView textView, int celsius, TemperatureScale scale) {
        textView.setText(scale.getDisplayValueWithDegree(celsius));
    }

    /**
     * Points the arrow icon the way the wind blows: it comes from the given degrees.
     */
    public static void bindWindDirection(ImageView imageView, int degrees) {
        // Example: wind from 90 degrees gives a rotation of 270. Wind from 270 gives 450, which
        // setRotation treats the same as 90.
        imageView.setRotation(degrees + 180f);
    }

    public static void bindWindSpeed(TextView textView, int kmh, SpeedScale scale) {
        // The TextView's own resources are handed to the scale for formatting.
        textView.setText(scale.getDisplayValue(kmh, textView.getResources()));
    }
}
