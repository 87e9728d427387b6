/*
 * Single-colour sky view. setWeather records whether the weather is cloudy and requests a redraw,
 * and onDraw picks one of eight fixed colours from the time of day and that flag.
 */
package com.bririlor.weatherlive.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;

/**
 * The sky behind the scene: one plain colour for the time of day, grey when cloudy.
 */
public final class SkyView extends View {
    // used only when the parent is not a SceneViewGroup
    public TimeOfDay timeOfDay = TimeOfDay.Day;
    public boolean cloudy;

    public SkyView(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0, so no theme default style is looked up.
        super(context, attrs, 0);
    }

    public final void setWeather(WeatherData weather) {
        // weather must be non-null.
        cloudy = weather.isCloudy();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A SceneViewGroup parent's timeOfDay wins over the field, so SceneBinder only sets it on
        // the group and invalidates this view.
        TimeOfDay time = getParent() instanceof SceneViewGroup ? ((SceneViewGroup) getParent()).timeOfDay : timeOfDay;
        canvas.drawColor(skyColor(time, cloudy));
    }

    private static int skyColor(TimeOfDay time, boolean cloudy) {
        switch (time) {
            case Night:
                return cloudy ? 0xFF24272D : 0xFF0E1A3A;
            case Morning:
                return cloudy ? 0xFFA7A4A2 : 0xFFF4C9A0;
            case Evening:
                return cloudy ? 0xFF5F5A5E : 0xFFC8674A;
            // Day and any other value use the day colours.
            default:
                return cloudy ? 0xFF8E969E : 0xFF87C4EB;
        }
    }
}
