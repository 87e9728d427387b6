/*
 * Runs the app's background weather checks. A repeating inexact alarm sends broadcasts to this
 * receiver, which loads weather for the saved location and posts notifications from the result.
 * onReceive stores the context and a fresh AppState, then either reschedules the alarm after boot
 * or asks the lazily built weather service for a forecast (alerts on) or current conditions. The
 * service calls back onWeatherUpdated, which posts an ongoing temperature notification and passes
 * the forecast to checkForecast. checkForecast matches 3-hour forecast slots against the alert
 * categories to show or cancel per-category notifications. The callbacks rely on the context and
 * settings fields set by the latest onReceive.
 */
package com.caldetra;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.vm.time.TimeFormat;
import com.vm.time.DateTime;
import com.vm.weather.RemoteWeatherService;
import com.vm.weather.WeatherListener;
import com.vm.weather.WeatherService;
import com.vm.weather.WeatherSubscriber;
import com.vm.weather.model.DayForecast;
import com.vm.weather.model.Forecast;
import com.vm.weather.model.HourForecast;
import com.vm.weather.model.WeatherRequests;
import com.vm.weather.model.WeatherStateExt;
import com.caldetra.alert.AlertSettings;
import com.caldetra.resources.IconResolver;
import com.caldetra.model.TimeUnit;
import com.caldetra.model.WeatherStateCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver implements WeatherListener, WeatherSubscriber {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * Id of the ongoing temperature notification; cancelAlarm removes it by the same id.
     */
    private static final int ALARM_ID = 1101;
    /**
     * Base id for alert notifications: each alert uses this plus a category ordinal, so showing
     * and cancelling must add the same ordinal.
     */
    private static final int ALERT_ID = 1110;

    /**
     * Cached so scheduleAlarm and cancelAlarm on one instance pass the same PendingIntent to the
     * alarm manager.
     */
    private PendingIntent alarmIntent;

    /**
     * Built on first use with this receiver as its listener, so loaded weather arrives in
     * onWeatherUpdated.
     */
    private WeatherService weatherService;
    /**
     * Set by onReceive and read by the weather callback and the notification helpers; null until
     * onReceive has run.
     */
    private Context context;
    private AppState settings;

    private WeatherService getWeatherService() {
        if (weatherService == null) {
            weatherService = new RemoteWeatherService(com.vm.net.Connections.getDefault(), com.vm.parse.Parsers.getDefault());
            weatherService.setListener(this);
        }
        return weatherService;
    }

    /**
     * Posts one notification for all categories active in a slot. The icon comes from the weather
     * state for the day or night period at that time, falling back to a fixed drawable when the
     * resolver returns no id. The text joins the localized category names with commas, then adds
     * the "at" string, the 24-hour time and the day/month. states must be non-empty because its
     * first category picks the notification id.
     */
    private void showStateNotification(HourForecast hour, DateTime time, com.vm.location.Location location, List<WeatherStateCategory> states) {
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context);

        WeatherStateExt weatherState = hour.getWeatherState();
        String stateIconName = weatherState.getWeatherIconName(com.vm.daylight.Daylight.getPeriod(location, time));

        int icon = IconResolver.getDrawableId(stateIconName, WeatherIcons.class);
        if (icon <= 0) {
            icon = R.drawable.wicon_partly_cloudy_day;
        }
        notBuilder.setSmallIcon(icon);
        notBuilder.setContentTitle(context.getString(R.string.weatherStateAlert));
        StringBuilder sb = new StringBuilder();
        for (WeatherStateCategory category : states) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(context.getString(
                    IconResolver.getStringId(category.name().toLowerCase(Locale.ENGLISH), context)));
        }
        notBuilder.setContentText(sb.toString() +
                " " + context.getString(R.string.at_time) +
                " " + TimeFormat.H24.getDisplayValue(time) +
                " " + time.format("d/MM"));
        notBuilder.setContentIntent(createContentIntent());
        NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the first category only, so a notification holding several categories
        // is removed only by cancelling that first category's id.
        notMgr.notify(ALERT_ID + states.get(0).ordinal(), notBuilder.build());

    }

    private void cancelStateNotification(WeatherStateCategory category) {
        NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notMgr.cancel(ALERT_ID + category.ordinal());
    }

    /**
     * Rain, Snow, Sleet and Hail also need a precipitation chance above 20, so exactly 20 does not
     * count. Storm needs only the stormy state. Sun holds when the state is dry with clearance or
     * the hour is not cloudy. Any other category is never active.
     */
    private static boolean isStateActive(HourForecast hour, WeatherStateCategory category) {
        boolean active;
        WeatherStateExt weatherState = hour.getWeatherState();
        switch (category) {
            case Sun:
                active = weatherState.isDryWithClearance() || !hour.isCloudy();
                break;
            case Rain:
                active = weatherState.isRain() && hour.getPrecipitationChance() > 20;
                break;
            case Snow:
                active = weatherState.isSnow() && hour.getPrecipitationChance() > 20;
                break;
            case Sleet:
                active = weatherState.isSleet() && hour.getPrecipitationChance() > 20;
                break;
            case Storm:
                active = weatherState.isStorm();
                break;
            case Hail:
                active = weatherState.isHail() && hour.getPrecipitationChance() > 20;
                break;
            default:
                active = false;
                break;
        }
        return active;
    }

    /**
     * The back stack holds only the app's launch intent. Request code 0 with FLAG_UPDATE_CURRENT
     * makes every notification share and refresh the same PendingIntent.
     */
    private PendingIntent createContentIntent() {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack
        stackBuilder.addNextIntent(
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Gets a PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing unless alerts are enabled. Time starts as the current local time at the saved
     * location. The day repeat unit scans a whole target day; any other unit checks only the
     * single slot lying the offset in hours ahead of now. In both modes an inactive category has
     * its notification cancelled.
     */
    private void checkForecast(Forecast forecast) {
        AlertSettings alertSettings = settings.getAlertSettings();
        if (alertSettings.isEnabled()) {
            DateTime time = com.vm.location.LocationTime.localTime(settings.getLocation(), com.vm.time.Clock.now());

            if (TimeUnit.Day.equals(alertSettings.getRepeatUnit())) {
                // Scan the 3-hour slots of the target day, alerting each category once
                time.addDays(alertSettings.getOffsetHours());
                DayForecast date = forecast.getDay(time);
                if (date != null) {
                    int firstHour = date.getFirstHour();
                    // Working copy of the categories, so matched ones can be removed without
                    // touching the settings.
                    List<WeatherStateCategory> categories = new ArrayList<WeatherStateCategory>();
                    Iterator<WeatherStateCategory> iterator = alertSettings.getCategories();
                    while (iterator.hasNext()) {
                        categories.add(iterator.next());
                    }
                    List<WeatherStateCategory> activeStates = new ArrayList<WeatherStateCategory>();
                    // Eight slots three hours apart cover the day from firstHour. A matched
                    // category leaves the list, so later slots never report it again. A category
                    // still pending is cancelled at each inactive slot before it matches.
                    for (int i = 0; i < 8; i++) {
                        int hour = firstHour + i * 3;
                        HourForecast forecastHour = date.getHour(hour);
                        activeStates.clear();
                        iterator = categories.iterator();
                        while (iterator.hasNext()) {
                            WeatherStateCategory category = iterator.next();
                            if (isStateActive(forecastHour, category)) {
                                time.setTime(hour, 0);
                                activeStates.add(category);
                                iterator.remove();
                            } else {
                                cancelStateNotification(category);
                            }
                        }
                        if (!activeStates.isEmpty()) {
                            showStateNotification(forecastHour, time, forecast.getLocation(), activeStates);
                        }
                        if (categories.isEmpty()) {
                            break;
                        }
                    }
                }
            } else {
                // Pick the 3-hour slot that matches the offset from now
                int minutes = (int) time.getMinutesOfDay();
                com.vm.log.Logger.verbose(TAG, "today minutes: " + minutes);
                // Example: at 22:30 minutes is 1350; with an offset of 3 hours stateMinutes is
                // 1530, which exceeds a day's 1440, so time moves to tomorrow and stateMinutes
                // becomes 90.
                int stateMinutes = minutes + alertSettings.getOffsetHours() * 60;
                if (stateMinutes > 1440) {
                    time.addDays(1);
                    stateMinutes = stateMinutes - 1440;
                }
                com.vm.log.Logger.verbose(TAG, "state minutes: " + stateMinutes);
                DayForecast date = forecast.getDay(time);
                if (date != null) {
                    int firstHour = date.getFirstHour();
                    com.vm.log.Logger.debug(TAG, "first hour: " + firstHour);
                    // Minutes past the day's first slot; zero or less keeps the first slot
                    // unchanged.
                    int minutesShift = (stateMinutes - firstHour * 60);
                    com.vm.log.Logger.verbose(TAG, "minutes shift: " + minutesShift);
                    if (minutesShift > 0) {
                        // Integer division floors to the slot at or before stateMinutes, and a
                        // remainder over 15 minutes rounds up to the next slot. Example with
                        // firstHour 0: stateMinutes 90 gives hour 0 and remainder 90, so hour
                        // becomes 3. stateMinutes 190 gives hour 3 and remainder 10, so hour stays
                        // 3.
                        int hour = firstHour + (minutesShift / 180) * 3;
                        com.vm.log.Logger.verbose(TAG, "low hour: " + hour);
                        int shift = minutesShift % 180;
                        if (shift > 15) {
                            // 21 is the start of the eighth and last 3-hour slot. Rounding past it
                            // moves to the next day, reusing this day's first hour. Without a next
                            // day in the forecast there is nothing to check.
                            int lastHour = firstHour + 21;
                            com.vm.log.Logger.debug(TAG, "last hour: " + lastHour);
                            if (hour < lastHour) {
                                hour = hour + 3;
                            } else {
                                time.addDays(1);
                                hour = firstHour;
                                date = forecast.getDay(time);
                                if (date == null) {
                                    return;
                                }
                            }
                        }
                        firstHour = hour;
                    }
                    com.vm.log.Logger.debug(TAG, "hour: " + firstHour);
                    // Every configured category is checked against this one slot, and all active
                    // ones share a single notification.
                    HourForecast forecastHour = date.getHour(firstHour);
                    List<WeatherStateCategory> activeStates = new ArrayList<WeatherStateCategory>();
                    Iterator<WeatherStateCategory> iterator = alertSettings.getCategories();
                    while (iterator.hasNext()) {
                        WeatherStateCategory category = iterator.next();
                        if (isStateActive(forecastHour, category)) {
                            time.setTime(firstHour, 0);
                            activeStates.add(category);
                        } else {
                            cancelStateNotification(category);
                        }
                    }
                    if (!activeStates.isEmpty()) {
                        showStateNotification(forecastHour, time, forecast.getLocation(), activeStates);
                    }
                }
            }

        }
    }

    /**
     * Broadcast back to this receiver with request code 0 and no action. onReceive therefore
     * treats each alarm tick as a regular check rather than a boot.
     */
    private PendingIntent getAlarmIntent(Context context) {
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, AlarmReceiver.class), 0);
        }
        return alarmIntent;
    }

    /**
     * Repeats roughly every fifteen minutes on the elapsed-realtime clock, which does not wake the
     * device. A first trigger time of 0 is already past, so the first broadcast comes as soon as
     * the system allows.
     */
    public final void scheduleAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 0, AlarmManager.INTERVAL_FIFTEEN_MINUTES, getAlarmIntent(context));
    }

    /**
     * The converted temperature picks a drawable by name: "t", then "p" for positive or "m" for
     * negative, then the absolute value. So 12 gives tp12, -5 gives tm5 and 0 gives t0. Alert
     * checking runs whether or not this notification was shown.
     */
    @Override
    public final void onWeatherUpdated(Forecast forecast) {
        if (settings.isNotificationEnabled()) {
            int temperature = forecast.getCurrent().getTemperature();
            com.vm.log.Logger.debug(TAG, "got weather: " + temperature);
            temperature = settings.getTemperatureScale().getValue(temperature);
            NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context);
            String icon = "t";
            if (temperature > 0) {
                icon = icon + "p";
            } else if (temperature < 0) {
                icon = icon + "m";
            }
            icon = icon + Math.abs(temperature);
            notBuilder.setSmallIcon(IconResolver.getDrawableId(icon, WeatherIcons.class));
            notBuilder.setContentTitle(context.getString(R.string.temperature));
            notBuilder.setContentText("Current state");
            notBuilder.setContentIntent(createContentIntent());
            notBuilder.setOngoing(true);
            NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notMgr.notify(ALARM_ID, notBuilder.build());
        }

        checkForecast(forecast);
    }

    /**
     * Stops the repeating alarm and removes the ongoing temperature notification; alert
     * notifications stay in place.
     */
    public final void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(getAlarmIntent(context));
        NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notMgr.cancel(ALARM_ID);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Each broadcast resets context and settings first, since the weather callback reads them.
     * Nothing happens when both the temperature notification and alerts are off, or when no
     * location is saved. After boot the alarm is only rescheduled. A regular tick loads a forecast
     * when alerts need future slots, otherwise just current conditions.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        com.vm.log.Logger.debug(TAG, "alarm: " + intent.getAction());
        this.context = context;
        settings = new AppState(context);

        if (settings.isNotificationEnabled() || settings.getAlertSettings().isEnabled()) {
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                scheduleAlarm(context);
            } else {
                com.vm.location.Location location = settings.getLocation();
                if (location != null) {
                    DateTime time = com.vm.location.LocationTime.localTime(location, com.vm.time.Clock.now());
                    if (settings.getAlertSettings().isEnabled()) {
                        getWeatherService().load(WeatherRequests.forecast(location, time), true);
                    } else {
                        getWeatherService().load(WeatherRequests.current(location), true);
                    }
                }
            }
        }
    }

}
