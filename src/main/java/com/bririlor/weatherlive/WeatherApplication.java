/*
 * Application class that supplies WorkManager's configuration when WorkManager is first requested.
 */
package com.bririlor.weatherlive;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Lets WorkManager start on first use: the library manifests, whose start-up provider would
 * otherwise initialise it, are not merged into the app's.
 */
public class WeatherApplication extends Application implements Configuration.Provider {
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // An empty builder yields the library's default configuration.
        return new Configuration.Builder().build();
    }
}
