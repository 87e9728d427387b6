/*
 * Builds the RemoteViews for the main weather widget from one WeatherData snapshot and the user's
 * AppState settings. The solar time at the weather location is used to look up that day's sunrise
 * and sunset. Those three values pick the condition icon and fill the sun line. The other text
 * views get the temperature, pressure, precipitation and wind, each formatted under the settings,
 * plus the location name and the date.
 */
package com.caldetra.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.solar.calculator.SunCalculator;
import com.vm.sun.SunCalculators;
import com.vm.location.Location;
import com.vm.location.SolarTimeCalculator;
import com.vm.time.Clock;
import com.vm.time.SolarTime;
import com.vm.time.TimeFormat;
import com.vm.weather.WeatherIcons;
import com.vm.weather.model.CurrentCondition;
import com.vm.weather.model.WeatherData;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.icons.IconResources;

import java.util.Locale;

public class WidgetProvider extends BaseWidgetProvider {

    /**
     * Static, so the update service can build views without a provider instance. Both the current
     * condition and the location are dereferenced, so weatherData must carry both.
     */
    public static RemoteViews buildViews(WeatherData weatherData, AppState settings, Context ctx) {
        CurrentCondition c = weatherData.getCurrentCondition();
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget);
        
        Location loc = weatherData.getLocation();

        // The current solar time at the location does three jobs: it drives the icon's time of
        // day, it supplies the date line, and it is the reference for the sunrise and sunset
        // lookup.
        SolarTime now = SolarTimeCalculator.compute(loc, Clock.now());

        SunCalculator calc = SunCalculators.create(weatherData.getLocation());
        SolarTime sunrise = calc.getSunrise(now);
        SolarTime sunset = calc.getSunset(now);

        // The icon key depends on the condition and on the time of day derived from now, sunrise
        // and sunset; it is then mapped to a drawable id for this context.
        int resId = IconResources.getIconResource(WeatherIcons.iconFor(c, SunCalculators.timeOfDay(now, sunrise, sunset)), ctx);
        views.setImageViewResource(R.id.stateImageView, resId);
        views.setTextViewText(R.id.temperatureTextView, formatTemperature(c.getTemperature(), settings));
        views.setTextViewText(R.id.locationTextView, loc.getName());
        // Day and month names follow the device's default locale.
        views.setTextViewText(R.id.dateTextView, now.format("EEE, d MMM yyyy", Locale.getDefault()));

        views.setTextViewText(R.id.pressureTextView, formatPressure(c.getPressure(), settings, ctx));
        views.setTextViewText(R.id.precipitationTextView, formatPrecipitation(c.getPrecipitation(), settings, ctx));
        views.setTextViewText(R.id.windTextView, formatWind(c, settings, ctx));

        StringBuilder sunStr = new StringBuilder(ctx.getString(R.string.sun)).append(": ");
        // Sunrise and sunset are shown only as a pair, in 24-hour form, giving "label: rise -
        // set". If either is null, the line becomes "label: -".
        if (sunrise != null && sunset != null)
        {
            sunStr.append(TimeFormat.H24.getDisplayValue(sunrise)).append(" - ").append(TimeFormat.H24.getDisplayValue(sunset));
        }
        else
        {
            sunStr.append("-");
        }

        views.setTextViewText(R.id.sunriseSunsetTextView, sunStr.toString());

        return views;
    }
}
