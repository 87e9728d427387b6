/*
 * Reads the location's current time to work out the time of day and the season, and takes the
 * precipitation from the weather. It then pushes these into the scene's views, namely the group
 * itself, its clouds view and its foreground pictures, before asking them to redraw. Weather is
 * applied last, even when there is no location. timeOfDay is also used by WeatherExtensions.isDay,
 * so changing its thresholds changes that answer too.
 */
package app.scene;

import android.graphics.drawable.Drawable;

import com.bririlor.weatherlive.model.PrecipitationState;
import com.bririlor.weatherlive.model.Season;
import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.scene.CloudsView;
import com.bririlor.weatherlive.scene.ForegroundView;
import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.caldetra.R;

import java.util.Locale;

import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import extensions.SceneExtensions;
import location.Location2;

/**
 * Sets the scene to the season and time of day at a location and, when given, to its weather.
 */
public final class SceneBinder {
    // minutes after sunrise that count as morning, and before sunset as evening
    private static final int TWILIGHT_MINUTES = 120;

    private SceneBinder() {
    }

    public static void bind(Location2 location, SceneViewGroup sceneView, WeatherData weather) {
        // without a location the time of day and season stay as they are
        if (location != null) {
            CalendarDate now = WeatherExtensions.today(location);
            TimeOfDay timeOfDay = timeOfDay(location, now);
            Season season = season(location, now);
            // No weather means no precipitation is used when choosing the pictures.
            PrecipitationState precipitation = weather != null ? SceneExtensions.getPrecipitationState(weather) : PrecipitationState.NoPrecipitation;

            // This is set on the group first because SkyView reads its parent's timeOfDay when it
            // draws.
            sceneView.timeOfDay = timeOfDay;

            CloudsView cloudsView = (CloudsView) sceneView.findCachedView(R.id.cloudsView);
            cloudsView.season = season;
            cloudsView.timeOfDay = timeOfDay;

            ForegroundView foregroundView = (ForegroundView) sceneView.findCachedView(R.id.foregroundView);
            // Each layer's drawable is chosen from its base name plus the season, time of day and
            // precipitation.
            foregroundView.ground = picture(foregroundView, "ground", season, timeOfDay, precipitation);
            foregroundView.mountains = picture(foregroundView, "mountains", season, timeOfDay, precipitation);
            foregroundView.bigWood = picture(foregroundView, "big_wood", season, timeOfDay, precipitation);
            foregroundView.wood = picture(foregroundView, "wood", season, timeOfDay, precipitation);
            foregroundView.tree = picture(foregroundView, "tree", season, timeOfDay, precipitation);
            foregroundView.timeOfDay = timeOfDay;

            // as in SceneViewGroup.onSizeChanged; before the first layout that call sets it
            SceneViewGroup.groundSize = foregroundView.getGroundSize();
            if (sceneView.getWidth() > 0) {
                SceneViewGroup.scale = (float) sceneView.getWidth() / SceneViewGroup.groundSize.getFirst();
            }

            // Invalidation comes after all fields are set, so the next draw uses the new values
            // together.
            foregroundView.invalidate();
            sceneView.findCachedView(R.id.skyView).invalidate();
        }

        if (weather != null) {
            // setWeather runs even when location is null, so the weather still updates while the
            // time of day stays unchanged.
            sceneView.setWeather(weather);
        }
    }

    private static Drawable picture(ForegroundView view, String name, Season season, TimeOfDay timeOfDay, PrecipitationState precipitation) {
        // Resolves the resource id from the layer name and state, then loads that drawable for the
        // view.
        return SceneExtensions.drawable(view, SceneExtensions.getScenePicResId(view, name, season, timeOfDay, precipitation));
    }

    /**
     * Night before sunrise and from sunset, Morning up to 2 h after sunrise, Evening from 2 h
     * before sunset, Day between; 06:00-18:00 is the day when the sun does not rise or set.
     */
    public static TimeOfDay timeOfDay(Location2 location, CalendarDate now) {
        CalendarDate sunrise = WeatherExtensions.sunTime(location, now, true);
        CalendarDate sunset = WeatherExtensions.sunTime(location, now, false);
        // These defaults are used when either sun time is missing, even if the other one is known.
        int rise = 6 * 60;
        int set = 18 * 60;
        if (sunrise != null && sunset != null) {
            rise = sunrise.getMinutesOfDay();
            set = sunset.getMinutesOfDay();
        }
        // counted from sunrise, so a day that runs past midnight needs no special case
        int sinceSunrise = Math.floorMod(now.getMinutesOfDay() - rise, 24 * 60);
        int dayLength = Math.floorMod(set - rise, 24 * 60);
        // Example: a sunrise at 06:30 (390) and a sunset at 20:00 (1200) give a dayLength of 810.
        // At 07:45, sinceSunrise is 75, so Morning. At 18:30 it is 720, at or past 690, so
        // Evening. At 21:00 it is 870, so Night.
        if (sinceSunrise >= dayLength) {
            return TimeOfDay.Night;
        }
        // Morning is checked before Evening, so on a day shorter than 240 minutes the first two
        // hours stay Morning even where they fall inside the last two hours.
        if (sinceSunrise < TWILIGHT_MINUTES) {
            return TimeOfDay.Morning;
        }
        return sinceSunrise >= dayLength - TWILIGHT_MINUTES ? TimeOfDay.Evening : TimeOfDay.Day;
    }

    /**
     * Meteorological seasons (Dec-Feb winter, ...), half a year on in the southern hemisphere.
     */
    static Season season(Location2 location, CalendarDate now) {
        // The month is 0-11 in the date's own zone. For example, July at latitude -33 becomes 0,
        // which is Winter. A latitude of 0 counts as north.
        int month = Integer.parseInt(now.format("M", Locale.US)) - 1;
        if (location.getLatitude() < 0) {
            month = (month + 6) % 12;
        }
        Season[] seasons = {Season.Winter, Season.Winter, Season.Spring, Season.Spring, Season.Spring,
                Season.Summer, Season.Summer, Season.Summer, Season.Autumn, Season.Autumn, Season.Autumn, Season.Winter};
        return seasons[month];
    }
}
