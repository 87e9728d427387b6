/*
 * Drives the main screen's weather scene by setting the weather and the selected place in the
 * activity's view models. It then reads the scene's fields directly: its cloud slots, rain and
 * snow emitters, and time of day. Native graphics mode lets the sky view really draw, so its
 * colour can be sampled from a bitmap. After each LiveData change, Launch.idleUntil(() -> true)
 * runs pending work so observers update the views before the checks.
 */
package com.bririlor.weatherlive.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.ui.Launch;
import app.ui.ServerTest;
import app.weather.viewmodel.LocationsViewModel;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;
import com.caldetra.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import location.Location2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest extends ServerTest {
    private FreeMainActivity activity;
    private SceneViewGroup scene;

    @Before
    public void launch() {
        activity = Launch.launchAt(51.517, -0.106);
        scene = activity.findViewById(R.id.sceneView);
    }

    private void weather(WeatherState state, int cloudCover) {
        // Only the state and the cloud cover vary; the other arguments are the same for every
        // call.
        activity.getWeatherViewModel().weatherData.setValue(new WeatherData(0, state, 5, 3, 10, 90, cloudCover, 1f, 80, 1010));
        Launch.idleUntil(() -> true);
    }

    @Test
    public void cloudsFollowTheCloudCover() {
        CloudsView clouds = scene.findViewById(R.id.cloudsView);
        weather(WeatherState.PartlyCloudy, 30);
        // Unused cloud slots stay null; 30% cover fills 3 slots and 100% fills 8.
        assertEquals(3, Arrays.stream(clouds.clouds).filter(Objects::nonNull).count());
        weather(WeatherState.Overcast, 100);
        assertEquals(8, Arrays.stream(clouds.clouds).filter(Objects::nonNull).count());
        WeatherData overcast = activity.getWeatherViewModel().weatherData.getValue();
        clouds.setWeather(overcast);
        ValueAnimator replaced = clouds.clouds[0].animator;
        // After a second setWeather with the same data, the animator read from clouds[0] in
        // between must have been stopped.
        clouds.setWeather(overcast);
        assertFalse(replaced.isStarted());
    }

    @Test
    public void rainAndSnowStartTheirEmitters() {
        weather(WeatherState.ModerateRain, 90);
        // Emitters the weather does not need are set to null rather than kept idle: rain has only
        // the rain emitter, and sleet has both snow emitters.
        assertTrue(scene.rainEmitter.emitting);
        assertNull(scene.bigSnowEmitter);
        weather(WeatherState.LightSleet, 90);
        assertNull(scene.rainEmitter);
        assertTrue(scene.bigSnowEmitter.emitting && scene.smallSnowEmitter.emitting);
        weather(WeatherState.Clear, 0);
        assertNull(scene.bigSnowEmitter);
    }

    /**
     * A place on the equator whose clock, and sun, shows the given hour now.
     */
    private static Location2 placeAt(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes to add to UTC for the local clock to read hour:00, brought into -720 to 719 so
        // the longitude stays within ±180. E.g. at 09:30 UTC, hour 12 gives 720 - 570 = 150; plus
        // 720 is 870, mod 1440 stays 870, and minus 720 gives 150.
        int offset = Math.floorMod(hour * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) + 720, 1440) - 720;
        // Four minutes of sun time per degree of longitude, so 150 minutes puts the place at 37.5°
        // east and the sun agrees with the clock.
        Location2 place = new Location2(0, offset / 4.0, "Equator", null, null);
        place.setTimeZoneOffset(offset);
        return place;
    }

    private int sky() {
        // The view draws at its own size and the bitmap clips it to 4 by 4 pixels; one pixel is
        // enough to tell the sky colours apart.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        scene.findViewById(R.id.skyView).draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void theTimeOfDaySetsTheSkyAndTheTextColour() {
        LocationsViewModel locations = new ViewModelProvider(activity).get(LocationsViewModel.class);
        TextView bar = activity.findViewById(R.id.locationTextView);
        locations.selectedLocation.setValue(placeAt(12));
        Launch.idleUntil(() -> true);
        assertEquals(TimeOfDay.Day, scene.timeOfDay);
        assertEquals(ContextCompat.getColor(activity, R.color.textDark), bar.getCurrentTextColor());
        int daySky = sky();
        locations.selectedLocation.setValue(placeAt(0));
        Launch.idleUntil(() -> true);
        assertEquals(TimeOfDay.Night, scene.timeOfDay);
        assertEquals(ContextCompat.getColor(activity, R.color.white), bar.getCurrentTextColor());
        assertNotEquals(daySky, sky());
    }
}
