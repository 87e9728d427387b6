/*
 * A LinearLayout that inflates its own children and fills four text views with a day's figures:
 * the temperature pair, precipitation, pressure and wind. Each show method finds its TextView by
 * id, has the given scale format the raw value, and puts a localized label and a colon before it.
 * The methods don't depend on each other, so they can run in any order or again to refresh one
 * line.
 */
package com.bririlor.weatherlive.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

/**
 * Day summary panel; its children come from view_weather_panel.
 */
public class WeatherPanel extends LinearLayout {

    public WeatherPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated children are added straight to this panel, which is
        // what lets the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.view_weather_panel, this, true);
    }

    /** A plain findViewById. */
    public View findCachedView(int id) {
        return findViewById(id);
    }

    /** Shows the day's max / min temperature. */
    public void showTemperatures(DateWeather date, TemperatureScale scale) {
        // The text reads the maximum first, then the minimum, joined by " / ".
        TextView textView = findViewById(R.id.panelTemperaturesTextView);
        textView.setText(scale.getDisplayValueWithDegree(date.getMaxTemperature())
                + " / " + scale.getDisplayValueWithDegree(date.getMinTemperature()));
    }

    public void showPrecipitation(WeatherData data, SmallWidthScale scale) {
        Resources resources = getResources();
        TextView textView = findViewById(R.id.panelPrecipitationTextView);
        // The scale receives the resources along with the raw precipitation value and returns the
        // text after the label.
        textView.setText(resources.getString(R.string.precipitation) + ": "
                + scale.getDisplayValue(data.getPrecipitation(), resources));
    }

    public void showPressure(WeatherData data, PressureScale scale) {
        Resources resources = getResources();
        TextView textView = findViewById(R.id.panelPressureTextView);
        textView.setText(resources.getString(R.string.pressure) + ": "
                + scale.getDisplayValue(data.getPressure(), resources));
    }

    public void showWind(WeatherData data, SpeedScale scale) {
        Resources resources = getResources();
        TextView textView = findViewById(R.id.panelWindTextView);
        // The raw wind speed is formatted by the given SpeedScale.
        textView.setText(resources.getString(R.string.wind) + ": "
                + scale.getDisplayValue(data.getWindSpeed(), resources));
    }
}
