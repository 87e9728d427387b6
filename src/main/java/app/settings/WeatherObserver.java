package app.settings;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.bririlor.weatherlive.model.PressureScale;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.WeatherViewModel;

/**
 * This class has two roles. accept reports weather load errors for a WeatherViewModel, and onChanged
 * passes a pressure scale change to an HourlyFragment. The target must match the method called.
 */
public final class WeatherObserver implements Observer, Consumer {
    public final Object target;

    public WeatherObserver(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        WeatherViewModel weatherViewModel = (WeatherViewModel) this.target;
        Intrinsics.checkNotNullParameter(weatherViewModel, "this$0");
        Log.e("wwoapp", "Error loading weather", (Throwable) obj);
        // The message may be null and is published as is.
        weatherViewModel.errorMessage.setValue(((Throwable) obj).getMessage());
    }

    @Override
    public void onChanged(Object obj) {
        HourlyFragment hourlyFragment = (HourlyFragment) this.target;
        PressureScale pressureScale = (PressureScale) obj;
        Intrinsics.checkNotNullParameter(hourlyFragment, "this$0");
        // A pressure change only refreshes the selected day; no list adapter is touched.
        hourlyFragment.withSelectedDate(new PressureScaleHandler(hourlyFragment, pressureScale));
    }
}
