/*
 * An Android Service that keeps the app's home-screen widgets current. On each start or location
 * change it recomputes the solar time at the saved location, redraws the clock text of the time
 * widgets and requests fresh weather. Weather results arrive in onWeatherUpdated, which rebuilds
 * the full views of every placed widget class. The first time the time or detailed widgets are
 * present, it registers the broadcast receivers they depend on. State shared across calls is the
 * lazily created provider and settings, the cached sun time and the receiver-registration flags,
 * which onDestroy uses to undo only what was registered.
 */
package com.caldetra.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.vm.log.Logger;
import com.vm.api.ApiClient;
import com.vm.location.Location;
import com.vm.location.SolarTimeCalculator;
import com.vm.task.TaskRunner;
import com.vm.time.Clock;
import com.vm.time.SolarTime;
import com.vm.weather.OnlineWeatherProvider;
import com.vm.weather.WeatherListener;
import com.vm.weather.WeatherProvider;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherRequest;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.SettingsListener;

public class WidgetUpdateService extends Service implements WeatherListener, SettingsListener {

    static final String TAG = WidgetUpdateService.class.getSimpleName();

    private WeatherProvider weatherProvider;
    private AppState settings;
    /**
     * Solar time at the saved location, set by updateSunTimes. It stays null while no location is
     * set, and while it is null refreshTimeWidgets draws nothing.
     */
    private SolarTime sunTimes;

    /**
     * These flags keep each receiver registered at most once. They also ensure onDestroy
     * unregisters only what was registered, since unregistering an unknown receiver throws
     * IllegalArgumentException.
     */
    private boolean timeTickRegistered = false;
    private boolean detailedReceiverRegistered = false;

    private final BroadcastReceiver timeReceiver = new TimeReceiver(this);
    private final BroadcastReceiver dataChangeReceiver = new DataChangeReceiver(this);
    
    

    /**
     * Created on first use, and the service adds itself as a listener only at creation, so it is
     * listed once per provider instance. onDestroy stops and clears this field, so a later call
     * builds a fresh provider.
     */
    final WeatherProvider getWeatherProvider() {
        if (weatherProvider == null) {
            Logger.debug(TAG, "create weather provider");
            weatherProvider = new OnlineWeatherProvider(ApiClient.create(), TaskRunner.create());
            weatherProvider.addListener(this);
        }

        return weatherProvider;
    }

    /**
     * Created on first use, and the service registers itself as a listener on the new AppState
     * only once.
     */
    final AppState getSettings() {
        if (settings == null) {
            Logger.debug(TAG, "create settings");
            settings = new AppState(this);
            settings.addListener(this);
        }

        return settings;
    }

    /**
     * Does nothing when no location is saved. Otherwise it requests weather for the current solar
     * time, and the result is delivered to this service as the provider's WeatherListener.
     */
    private void requestWeatherUpdate() {
        Location loc = getSettings().getLocation();
        if (loc != null) {
            SolarTime now = SolarTimeCalculator.compute(loc, Clock.now());
            getWeatherProvider().request(WeatherRequest.create(loc, now), true);
        }
    }

    /**
     * Runs on every weather update that finds a time widget. Registration and the first sun-time
     * computation happen only once, while the clock text is redrawn on every call.
     */
    private void startTimeUpdates() {
        if (!this.timeTickRegistered) {
            // minute tick
            this.timeTickRegistered = true;
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction(Intent.ACTION_TIME_TICK);
            receiverFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            receiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
            
            // ACTION_TIME_TICK reaches only receivers registered in code, so this registration has
            // to happen at runtime.
            registerReceiver(this.timeReceiver, receiverFilter);
            
            // Computing sunTimes here means the refresh below has a value before the first tick
            // arrives.
            updateSunTimes();
        }

        refreshTimeWidgets();
    }
    
    final void updateSunTimes()
    {
        Location loc = getSettings().getLocation();
        if (loc != null) {
            this.sunTimes =  SolarTimeCalculator.compute(loc, Clock.now());
        } else {
            this.sunTimes = null;
        }
    }
    
    /**
     * Without a saved location nothing is redrawn. Both time widget classes receive the same HH:mm
     * text.
     */
    final void refreshTimeWidgets() {
        if (this.sunTimes != null) {

            this.sunTimes.refresh();

            AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);

            updateTimeWidget(WidgetNowTimeProvider.class, R.layout.widget_now_time, widgetManager);
            updateTimeWidget(Widget3DaysTimeProvider.class, R.layout.widget_3days_time, widgetManager);
        }
    }

    private void updateTimeWidget(Class<?> widgetClass, int layoutId, AppWidgetManager widgetManager) {
        // The array is empty when no widget of this class is placed, and then no update is sent.
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, widgetClass));
        if (widgetIds.length > 0) {
            RemoteViews views = new RemoteViews(getPackageName(), layoutId);
            views.setTextViewText(R.id.timeTextView, this.sunTimes.format("HH:mm"));
            // A partial update changes only the time and keeps the rest drawn by updateWidgets.
            widgetManager.partiallyUpdateAppWidget(widgetIds, views);
            
            Logger.info(TAG, "updated time for " + widgetClass.getSimpleName());
        }
    }

    /**
     * Each class builds its views with its own buildViews, then all of its instances get a full
     * update. The time widgets also start the clock receivers, and the detailed widget registers
     * its data-change receiver the first time one is present.
     */
    private void updateWidgets(Class<?> widgetClass, AppWidgetManager widgetManager, WeatherData weatherData) {

        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, widgetClass));
        if (widgetIds.length > 0) {

            RemoteViews views = null;

            if (WidgetProvider.class.equals(widgetClass)) {

                views = WidgetProvider.buildViews(weatherData, getSettings(), this);

            } else if (WidgetNowTimeProvider.class.equals(widgetClass)) {

                views = WidgetNowTimeProvider.buildViews(weatherData, getSettings(), this);

                startTimeUpdates();

            } else if (Widget3DaysTimeProvider.class.equals(widgetClass)) {

                views = Widget3DaysTimeProvider.buildViews(weatherData, getSettings(), this);

                startTimeUpdates();

            } else if (Widget7DaysProvider.class.equals(widgetClass)) {

                views = Widget7DaysProvider.buildViews(weatherData, getSettings(), this);

            } else if (WidgetDetailedProvider.class.equals(widgetClass)) {

                views = WidgetDetailedProvider.buildViews(weatherData, getSettings(), this);

                if (!this.detailedReceiverRegistered) {
                    this.detailedReceiverRegistered = true;

                    IntentFilter detailedReceiverFilter = new IntentFilter();
                    // This is the app's own data-change action, and it is listened for only once a
                    // detailed widget exists.
                    detailedReceiverFilter.addAction("com.caldetra.widget.ACTION_DATA_CHANGE");
                    registerReceiver(this.dataChangeReceiver, detailedReceiverFilter);

                }

            }

            widgetManager.updateAppWidget(widgetIds, views);

            Logger.info(TAG, "updated widgets of " + widgetClass.getSimpleName());
        }
    }

    @Override
    public final void onLocationChanged() {
        
        // Sun times are recomputed first so the clock refresh already uses the new location; the
        // weather request follows.
        updateSunTimes();
        
        refreshTimeWidgets();
        
        requestWeatherUpdate();
    }

    @Override
    public final void onWeatherUpdated(WeatherData weatherData) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);

        // updateWidgets skips any class that has no placed instance.
        updateWidgets(WidgetProvider.class, widgetManager, weatherData);
        updateWidgets(WidgetNowTimeProvider.class, widgetManager, weatherData);
        updateWidgets(Widget3DaysTimeProvider.class, widgetManager, weatherData);
        updateWidgets(Widget7DaysProvider.class, widgetManager, weatherData);
        updateWidgets(WidgetDetailedProvider.class, widgetManager, weatherData);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "service bind");
        // Returning null means clients cannot bind; the service works only through start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "service destroy");
        if (this.weatherProvider != null) {
            this.weatherProvider.stop();
            // Clearing the reference lets getWeatherProvider build a new provider if the service
            // is used again.
            this.weatherProvider = null;
        }

        // receivers are only registered once the matching widgets exist
        if (this.timeTickRegistered) {
            unregisterReceiver(this.timeReceiver);
        }
        if (this.detailedReceiverRegistered) {
            unregisterReceiver(this.dataChangeReceiver);
            this.detailedReceiverRegistered = false;
        }

        this.timeTickRegistered = false;

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.info(TAG, "service rebind");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.info(TAG, "service start, startId: " + startId);
        
        // Each start recomputes the sun time, redraws the clocks and asks for fresh weather.
        updateSunTimes();
        refreshTimeWidgets();
        requestWeatherUpdate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "service start command, startId: " + startId);
        // The superclass default passes each start to onStart and returns a sticky start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
