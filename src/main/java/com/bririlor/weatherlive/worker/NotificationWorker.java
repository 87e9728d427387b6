/*
 * Runs as a WorkManager Worker on a background thread, so doWork may block. It reads the saved
 * locations from the default shared preferences, takes the selected one, waits for its weather
 * through blockingGet, and builds the text from the current condition's state and temperature. The
 * notification channel is created on every run before posting. Every post uses the same id, so
 * each run replaces the previous notification instead of adding another.
 */
package com.bririlor.weatherlive.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import app.weather.WeatherRepository;
import json.LocationJsonStore;
import location.Location2;
import settings.LocationSettings;

/**
 * The periodic "get_weather" work: loads the weather of the saved selected location and posts a
 * notification of its current condition in the user's temperature unit. With no saved location it
 * does nothing; a failed load is retried.
 */
public class NotificationWorker extends Worker {
    public static final String CHANNEL_ID = "weather";
    public static final int NOTIFICATION_ID = 1;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Location2 location = new LocationSettings(new LocationJsonStore(), preferences.getString("locations", null)).getSelectedLocation();
        // With no selected location the run ends as a success, so no retry is scheduled.
        if (location == null) {
            return Result.success();
        }
        WeatherData weather;
        try {
            // blockingGet waits for the fetch; any exception, from the network or from parsing,
            // becomes retry, so WorkManager runs the work again later.
            weather = new WeatherRepository().fetchWeather(location).blockingGet().getCurrentCondition();
        } catch (Exception e) {
            return Result.retry();
        }
        TemperatureScale scale = TemperatureScale.Companion.get(preferences.getString("temperature_scale", null));
        // The text is the state description, a comma, then the temperature value followed by the
        // unit.
        String text = display.WeatherStateViews.stateText(context, weather) + ", "
                + scale.getDisplayValue(weather.getTemperature()) + scale.getDisplayUnit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // IMPORTANCE_LOW posts the notification without sound.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_temperature)
                .setContentTitle(location.getName())
                .setContentText(text)
                .build());
        return Result.success();
    }
}
