/*
 * Static helpers for the scene views. They classify a reading's precipitation and load drawables.
 * They resolve a scene picture id, falling back from the most specific resource name to more
 * generic ones and finally to a fixed placeholder. They also compute drawable bounds in ground
 * units from SceneViewGroup's static scale and groundSize, so those must be set before any bounds
 * call. The view must already be laid out, because its height and width feed the results.
 */
package extensions;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bririlor.weatherlive.model.PrecipitationState;
import com.bririlor.weatherlive.model.Season;
import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;
import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.caldetra.R;

/**
 * Helpers for the scene views: which picture to show and where to put it.
 */
public final class SceneExtensions {
    private SceneExtensions() {
    }

    /**
     * Sleet counts as snow, as in SceneViewGroup.setWeather, where sleet starts the snow emitters.
     */
    public static PrecipitationState getPrecipitationState(WeatherData weather) {
        WeatherState state = weather.getWeatherState();
        // Sleet is tested together with snow, so a sleet state never returns Rain, even if isRain
        // also holds for it.
        if (state.isSnow() || state.isSleet()) {
            return PrecipitationState.Snow;
        }
        // A state where neither test holds gives NoPrecipitation.
        return state.isRain() ? PrecipitationState.Rain : PrecipitationState.NoPrecipitation;
    }

    public static Drawable drawable(View view, int resId) {
        // Loads with the view's context, so theme attributes in the drawable resolve against it.
        return ContextCompat.getDrawable(view.getContext(), resId);
    }

    /**
     * The drawable id of a scene piece, looked up by name: ws_name_season_timeofday_precipitation
     * (the precipitation part only with precipitation), then ws_name_season_timeofday,
     * ws_name_season and ws_name; when none exists, the placeholder for that piece. 0 for a name
     * without placeholder.
     */
    public static int getScenePicResId(View view, String name, Season season, TimeOfDay timeOfDay, PrecipitationState precipitationState) {
        Resources resources = view.getResources();
        // the R package, which need not be the application id
        String packageName = resources.getResourcePackageName(R.drawable.ws_ground_spring_day);
        // Example: if season.getId() is spring, timeOfDay.getId() is day and the precipitation id
        // is rain, the name ground gives ws_ground_spring_day_rain, ws_ground_spring_day,
        // ws_ground_spring and ws_ground, tried in that order.
        String base = "ws_" + name + "_" + season.getId();
        String[] names = {
                base + "_" + timeOfDay.getId() + "_" + precipitationState.getId(),
                base + "_" + timeOfDay.getId(),
                base,
                "ws_" + name
        };
        // Starting at 1 skips the precipitation-specific name when there is no precipitation, so a
        // picture named for the NoPrecipitation id is never looked up.
        for (int i = precipitationState == PrecipitationState.NoPrecipitation ? 1 : 0; i < names.length; i++) {
            // getIdentifier returns 0 for a missing resource, which moves the loop on to the next,
            // less specific name.
            int id = resources.getIdentifier(names[i], "drawable", packageName);
            if (id != 0) {
                return id;
            }
        }
        // Reached only when no candidate exists. Each placeholder is a picture for one fixed
        // season and time of day. Any other name returns 0, which callers must treat as no
        // picture.
        switch (name) {
            case "ground":
                return R.drawable.ws_ground_spring_day;
            case "mountains":
                return R.drawable.ws_mountains_summer_day;
            case "big_wood":
                return R.drawable.ws_big_wood_spring_day;
            case "wood":
                return R.drawable.ws_wood_spring_day;
            case "tree":
                return R.drawable.ws_tree_spring_day;
            case "clouds":
                // no ws_clouds picture exists; one cloud of the cloud set stands in
                return R.drawable.cloud_medium;
            default:
                return 0;
        }
    }

    /**
     * Places a drawable in ground units: its left edge at x ground widths from the left, its top
     * edge y ground heights above the view's bottom, its size the intrinsic one, all times scale.
     * The part below the ground's top is covered by the ground, which is drawn later.
     */
    public static void bounds(View view, Drawable drawable, double x, double y) {
        // Example: with scale 2 and a ground width of 100, x = 0.5 gives left 100. With a view
        // height of 800, a ground height of 50 and y = 1, top is 800 - 100 = 700.
        float scale = SceneViewGroup.scale;
        int left = (int) (x * SceneViewGroup.groundSize.getFirst() * scale);
        int top = (int) (view.getHeight() - y * SceneViewGroup.groundSize.getSecond() * scale);
        // Each term is cast to int on its own, so the right and bottom edges can differ by a pixel
        // from a rounded total.
        drawable.setBounds(left, top, left + (int) (drawable.getIntrinsicWidth() * scale),
                top + (int) (drawable.getIntrinsicHeight() * scale));
    }

    /**
     * Like bounds, but x is a fraction of the view's width, so 1 - width / ground width puts the
     * drawable's right edge at the view's right edge.
     */
    public static void boundsRelative(View view, Drawable drawable, float x, float y) {
        float scale = SceneViewGroup.scale;
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        // Example: with a view width of 1000, x = 0.25 gives left 250 whatever the scale; only the
        // size and the vertical offset are scaled.
        int left = (int) (x * view.getWidth());
        // The vertical placement matches bounds, so both helpers measure from the same ground
        // line.
        int top = (int) (view.getHeight() - y * SceneViewGroup.groundSize.getSecond() * scale);
        drawable.setBounds(left, top, left + width, top + (int) (drawable.getIntrinsicHeight() * scale));
    }
}
