package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.astronomy.Astronomy;
import app.dates.CalendarDate;
import app.places.Location;
import app.solar.AstronomyFactory;
import app.sun.SunEvent;
import app.viewmodels.ForecastViewModel;
import app.viewmodels.ScaleViewModel;
import app.weather.viewmodel.SettingsViewModel;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.TimeFormat;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.DisableableHorizontalScrollView;
import com.bririlor.weatherlive.view.DisableableRecyclerView;
import com.bririlor.weatherlive.view.DisableableRecyclerView$disable$1;
import com.bririlor.weatherlive.view.NestedWebView;
import com.bririlor.weatherlive.view.WeatherPanel;
import core.Lazy;
import core.Unit;
import functions.Function0;
import functions.Function1;
import lambdas.Lambda;
import util.Lazies;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.support.Checks;
import ads.support.DateUtils;
import ads.support.SolarCalculator;

/**
 * Base class for weather-related fragments.  Provides common view handling and view model access.
 */
public abstract class BaseWeatherFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each view model is resolved on its first getter call, from the provider for d0(), so
     * fragments sharing that owner share the instances.
     */
    public final Lazy forecastViewModelLazy;
    /**
     * When false, onViewCreated blocks touches on the whole view tree.
     */
    public boolean interactionEnabled = true;
    /**
     * Holds only successful lookups; emptied by clearCachedViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Called with the new view before interaction is disabled, so views it adds are disabled too.
     */
    public Function1<? super View, Unit> viewCallback;
    public final Lazy scaleViewModelLazy;
    public final Lazy settingsViewModelLazy;

    /**
     * Initializes the fragment. Lazily retrieves view models.
     */
    public BaseWeatherFragment() {
        super();
        final class ForecastViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (ForecastViewModel) new ViewModelProvider(BaseWeatherFragment.this.d0()).get(ForecastViewModel.class);
            }

            public ForecastViewModelLoader() {
                super(0);
            }
        }
        this.forecastViewModelLazy = Lazies.lazy(new ForecastViewModelLoader());
        final class ScaleViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (ScaleViewModel) new ViewModelProvider(BaseWeatherFragment.this.d0()).get(ScaleViewModel.class);
            }

            public ScaleViewModelLoader() {
                super(0);
            }
        }
        this.scaleViewModelLazy = Lazies.lazy(new ScaleViewModelLoader());
        final class ScaleViewModelLoaderUnused extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (SettingsViewModel) new ViewModelProvider(BaseWeatherFragment.this.d0()).get(SettingsViewModel.class);
            }

            public ScaleViewModelLoaderUnused() {
                super(0);
            }
        }
        this.settingsViewModelLazy = Lazies.lazy(new ScaleViewModelLoaderUnused());
    }

    public final SettingsViewModel getSettingsViewModel() {
        return (SettingsViewModel) this.settingsViewModelLazy.getValue();
    }

    public final ScaleViewModel getScaleViewModel() {
        return (ScaleViewModel) this.scaleViewModelLazy.getValue();
    }

    public final ForecastViewModel getForecastViewModel() {
        return (ForecastViewModel) this.forecastViewModelLazy.getValue();
    }

    /**
     * Marks the call as handled and clears any cached views.
     */
    @Override
    public void P() {
        // Clears through the overridable clearCachedViews, so a subclass with its own cache gets
        // it cleared here.
        this.K = true;
        clearCachedViews();
    }

    /**
     * Clears all cached view references.
     */
    public void clearCachedViews() {
        this.viewCache.clear();
    }

    /**
     * Called after the view has been created. Handles view setup and interaction disabling.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameter(view, "view");
        Function1<? super View, Unit> callback = this.viewCallback;
        if (callback != null) {
            callback.invoke(view);
        }

        // The root is cast to ViewGroup, so a non-group root throws ClassCastException when
        // interaction is off.
        if (!this.interactionEnabled && (this.M != null)) {
            View baseView = this.M;
            // The root listener consumes every touch; the children are disabled as well.
            baseView.setOnTouchListener(TouchConsumer.instance);
            disableChildViews((ViewGroup) baseView);
        }
    }

    /**
     * Recursively disables all child views within a ViewGroup.
     *
     * @param viewGroup The ViewGroup to disable.
     */
    public final void disableChildViews(ViewGroup viewGroup) {
        // Depth-first over every descendant. Each child is disabled first, then handled according
        // to its type.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            // getChildAt returns null for an index out of range, for example when the child count
            // shrinks during the loop.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }

            child.setEnabled(false);

            if (child instanceof DisableableRecyclerView) {
                DisableableRecyclerView recyclerView = (DisableableRecyclerView) child;
                Context context = recyclerView.getContext();
                // Replaces the current layout manager; the list does not get its previous one
                // back.
                recyclerView.setLayoutManager(new DisableableRecyclerView$disable$1(context));
            } else if (child instanceof DisableableHorizontalScrollView) {
                DisableableHorizontalScrollView scrollView = (DisableableHorizontalScrollView) child;
                scrollView.disabled = true;
            } else if (child instanceof NestedWebView) {
                NestedWebView webView = (NestedWebView) child;
                webView.setTouchable(false);
            } else if (child instanceof ViewGroup) {
                disableChildViews((ViewGroup) child);
            }
        }
    }

    /**
     * Populates a WeatherPanel with data from a DateWeather object.
     *
     * @param panel The WeatherPanel to populate.
     * @param date  The DateWeather object with weather data.
     * @param location  The Location.
     */
    public final void populateWeatherPanel(WeatherPanel panel, DateWeather date, Location location) {
        // Icon, description and humidity come from the day mean and are always set. The other
        // readings depend on their scales.
        WeatherData data = date.getDayMean();
        Checks.checkParameter(data, "data");

        ImageView stateImageView = (ImageView) panel.findCachedView(com.caldetra.R.id.stateImageView);
        Checks.checkExpressionValue(stateImageView, "stateImageView");
        androidx.appcompat.widget.o_2.m(stateImageView, data, true);

        TextView stateTextView = (TextView) panel.findCachedView(com.caldetra.R.id.stateTextView);
        Checks.checkExpressionValue(stateTextView, "stateTextView");
        androidx.appcompat.widget.o_2.n(stateTextView, data);

        TextView humidityTextView = (TextView) panel.findCachedView(com.caldetra.R.id.humidityTextView);
        humidityTextView.setText(panel.getResources()
                .getString(com.caldetra.R.string.humidity_value, data.getHumidity()));

        // Each reading is drawn only when its scale has a value; without one, the panel keeps
        // whatever it showed before.
        Object temperatureScale = this.getScaleViewModel().temperatureScale.d();
        if (temperatureScale != null) {
            panel.showTemperatures(date, (TemperatureScale) temperatureScale);
        }

        Object smallWidthScale = this.getScaleViewModel().smallWidthScale.d();
        if (smallWidthScale != null) {
            panel.showPrecipitation(date.getDayMean(), (SmallWidthScale) smallWidthScale);
        }

        Object pressureScale = this.getScaleViewModel().pressureScale.d();
        if (pressureScale != null) {
            panel.showPressure(date.getDayMean(), (PressureScale) pressureScale);
        }

        Object speedScale = this.getScaleViewModel().speedScale.d();
        if (speedScale != null) {
            panel.showWind(date.getDayMean(), (SpeedScale) speedScale);
        }

        // Sunrise and sunset are shown only once a time format is set; both use the location's
        // calendar date for this day.
        Object timeFormat = this.getScaleViewModel().timeFormat.d();
        if (timeFormat != null) {
            CalendarDate calendarDate = DateUtils.calendarDateFor(location, date.getDate());
            Astronomy astronomy = AstronomyFactory.create(location);
            SolarCalculator calculator = (SolarCalculator) astronomy.calculator;
            SunEvent sunRiseEvent = SunEvent.DEFAULT;
            // The same SunEvent is used for both times; the boolean argument is true for sunrise
            // and false for sunset.
            CalendarDate sunrise = calculator.toLocalDate(
                    calculator.compute(sunRiseEvent, calendarDate, true), calendarDate);

            SolarCalculator calculator2 = (SolarCalculator) astronomy.calculator;
            SunEvent sunEvent = SunEvent.DEFAULT;
            CalendarDate sunset = calculator2.toLocalDate(
                    calculator2.compute(sunEvent, calendarDate, false), calendarDate);

            TextView sunriseTextView = (TextView) panel.findCachedView(com.caldetra.R.id.sunriseTextView);
            TimeFormat formatValue = (TimeFormat) timeFormat;
            sunriseTextView.setText(formatValue.getDisplayValue(sunrise, "-"));

            TextView sunsetTextView = (TextView) panel.findCachedView(com.caldetra.R.id.sunsetTextView);
            sunsetTextView.setText(formatValue.getDisplayValue(sunset, "-"));
        }


    }

    /** Executes an action with the current WeatherData.
     *
     * @param action The action to execute.
     * @return null if WeatherData is not present, Unit otherwise.
     */
    public final Unit withWeatherData(Function1<? super WeatherData, Unit> action) {
        // A null return means the action did not run, so callers can tell the two cases apart.
        WeatherData weatherData = getForecastViewModel().weatherData.d();
        if (weatherData == null) {
            return null;
        } else {
            action.invoke(weatherData);
            return Unit.INSTANCE;
        }
    }

    /**
     * Executes an action with the current SmallWidthScale.
     *
     * @param action The action to execute.
     * @return null if SmallWidthScale is not present, Unit otherwise.
     */
    public final Unit withSmallWidthScale(Function1<? super SmallWidthScale, Unit> action) {
        // Returns null without running the action when no scale is set.
        SmallWidthScale smallWidthScale = this.getScaleViewModel().smallWidthScale.d();
        if (smallWidthScale == null) {
            return null;
        }

        action.invoke(smallWidthScale);
        return Unit.INSTANCE;
    }

    /**
     * Executes an action with the current TemperatureScale.
     *
     * @param action The action to execute.
     * @return null if TemperatureScale is not present, Unit otherwise.
     */
    public final Unit withTemperatureScale(Function1<? super TemperatureScale, Unit> action) {
        // Returns null without running the action when no scale is set.
        TemperatureScale temperatureScale = this.getScaleViewModel().temperatureScale.d();
        if (temperatureScale == null) {
            return null;
        } else {
            action.invoke(temperatureScale);
            return Unit.INSTANCE;
        }
    }

    /**
     * Executes an action with the current DateWeather for today.
     *
     * @param action The action to execute.
     * @return null if DateWeather is not present, Unit otherwise.
     */
    public final Unit withSelectedDateWeather(Function1<? super DateWeather, Unit> action) {
        // Reads todayWeather from the forecast view model, not the user's selected date; returns
        // null when it has not loaded.
        DateWeather todayWeather = getForecastViewModel().todayWeather.d();
        if (todayWeather == null) {
            return null;
        } else {
            action.invoke(todayWeather);
            return Unit.INSTANCE;
        }
    }
}
