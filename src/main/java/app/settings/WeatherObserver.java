package app.settings;

import android.util.Log;

import androidx.lifecycle.u_2;

import com.bririlor.weatherlive.model.PressureScale;

import reactive.ValueConsumer;
import util.Checks;
import app.weather.viewmodel.WeatherViewModel;

/**
 * This class has two roles. accept reports weather load errors for a WeatherViewModel, and b
 * passes a pressure scale change to an HourlyFragment. The target must match the method called.
 */
public final class WeatherObserver implements u_2, ValueConsumer {
    public final Object target;

    public WeatherObserver(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        WeatherViewModel weatherViewModel = (WeatherViewModel) this.target;
        Checks.checkParameterNotNull(weatherViewModel, "this$0");
        Log.e("wwoapp", "Error loading weather", (Throwable) obj);
        // The message may be null and is published as is.
        weatherViewModel.errorMessage.j(((Throwable) obj).getMessage());
    }

    @Override
    public void b(Object obj) {
        HourlyFragment hourlyFragment = (HourlyFragment) this.target;
        PressureScale pressureScale = (PressureScale) obj;
        int i = HourlyFragment.DEFAULT_INDEX2;
        Checks.checkParameterNotNull(hourlyFragment, "this$0");
        // A pressure change only refreshes the selected day; no list adapter is touched.
        hourlyFragment.withSelectedDate(new PressureScaleHandler(hourlyFragment, pressureScale));
    }
}
