/*
 * Maps a reading's WeatherState to display resources. showStateIcon picks a drawable through an
 * ordered chain of tests. stateText builds a string resource name from the enum constant's name
 * and looks it up at run time. showStateText and NotificationWorker both go through stateText, so
 * every state needs a matching state_ string, or the lookup fails.
 */
package display;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;
import com.caldetra.R;

import java.util.Locale;

/**
 * Shows the state of one weather reading (clear, rain, snow, ...) as an icon or a text.
 */
public final class WeatherStateViews {
    private WeatherStateViews() {
    }

    /**
     * Shows the icon of the weather's state, the day or night variant where there is one; no
     * weather clears the icon.
     */
    public static void showStateIcon(ImageView imageView, WeatherData weather, boolean isDay) {
        if (weather == null) {
            imageView.setImageDrawable(null);
            return;
        }
        WeatherState state = weather.getWeatherState();
        int icon;
        // The order matters: the storm states are matched before the isSleet, isSnow and isRain
        // tests, so a snow storm gets the storm icon even if isSnow holds for it. Sleet is tested
        // before snow for the same reason.
        if (state == WeatherState.Clear) {
            icon = isDay ? R.drawable.ic_weather_clear_day : R.drawable.ic_weather_clear_night;
        } else if (state == WeatherState.PartlyCloudy) {
            icon = isDay ? R.drawable.ic_weather_partly_cloudy_day : R.drawable.ic_weather_partly_cloudy_night;
        } else if (state == WeatherState.Mist || state == WeatherState.Fog || state == WeatherState.FreezingFog) {
            icon = R.drawable.ic_weather_fog;
        } else if (state == WeatherState.PatchyStorm || state == WeatherState.HeavyStorm
                || state == WeatherState.LightSnowStorm || state == WeatherState.HeavySnowStorm) {
            icon = R.drawable.ic_weather_storm;
        } else if (state.isSleet()) {
            icon = R.drawable.ic_weather_sleet;
        } else if (state.isSnow()) {
            icon = R.drawable.ic_weather_snow;
        } else if (state.isRain()) {
            icon = R.drawable.ic_weather_rain;
        } else {
            // Any state that none of the tests match falls back to the cloudy icon.
            icon = R.drawable.ic_weather_cloudy;
        }
        imageView.setImageResource(icon);
    }

    /**
     * Shows the description of the weather's state (string state_<state in snake case>).
     */
    public static void showStateText(TextView textView, WeatherData weather) {
        textView.setText(stateText(textView.getContext(), weather));
    }

    /**
     * Unlike showStateIcon there is no null check, so weather must not be null.
     */
    public static String stateText(Context context, WeatherData weather) {
        // Example: PartlyCloudy becomes Partly_Cloudy through the regex and then
        // state_partly_cloudy. Locale.US keeps the lower-casing the same whatever the device
        // language is.
        String name = "state_" + weather.getWeatherState().name().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.US);
        // getIdentifier returns 0 when no such string exists, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
