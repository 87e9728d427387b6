package app.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import calendar.CalendarDate;
import location.Location2;
import app.ui.MainActivity;
import app.weather.viewmodel.LocationsViewModel;
import app.weather.viewmodel.WeatherViewModel;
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
import com.bririlor.weatherlive.view.NestedWebView;
import com.bririlor.weatherlive.view.WeatherPanel;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;

/**
 * Base class for weather-related fragments.  Provides common view handling and view model access.
 */
public abstract class BaseWeatherFragment extends Fragment {
    /**
     * Each view model is resolved on its first getter call, from the provider for requireActivity(), so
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
    public final Lazy locationsViewModelLazy;

    /**
     * Initializes the fragment. Lazily retrieves view models.
     */
    public BaseWeatherFragment() {
        super();
        final class ForecastViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ViewModelProvider(BaseWeatherFragment.this.requireActivity()).get(WeatherViewModel.class);
            }

            public ForecastViewModelLoader() {
                super(0);
            }
        }
        this.forecastViewModelLazy = LazyKt.lazy(new ForecastViewModelLoader());
        final class ScaleViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ViewModelProvider(BaseWeatherFragment.this.requireActivity()).get(SettingsViewModel.class);
            }

            public ScaleViewModelLoader() {
                super(0);
            }
        }
        this.scaleViewModelLazy = LazyKt.lazy(new ScaleViewModelLoader());
        final class LocationsViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ViewModelProvider(BaseWeatherFragment.this.requireActivity()).get(LocationsViewModel.class);
            }

            public LocationsViewModelLoader() {
                super(0);
            }
        }
        this.locationsViewModelLazy = LazyKt.lazy(new LocationsViewModelLoader());
    }

    public final LocationsViewModel getLocationsViewModel() {
        return (LocationsViewModel) this.locationsViewModelLazy.getValue();
    }

    public final SettingsViewModel getScaleViewModel() {
        return (SettingsViewModel) this.scaleViewModelLazy.getValue();
    }

    public final WeatherViewModel getForecastViewModel() {
        return (WeatherViewModel) this.forecastViewModelLazy.getValue();
    }

    /**
     * Marks the call as handled and clears any cached views.
     */
    @Override
    public void onDestroyView() {
        // Clears through the overridable clearCachedViews, so a subclass with its own cache gets
        // it cleared here.
        super.onDestroyView();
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
        Intrinsics.checkNotNullParameter(view, "view");
        Function1<? super View, Unit> callback = this.viewCallback;
        if (callback != null) {
            callback.invoke(view);
        }

        // The root is cast to ViewGroup, so a non-group root throws ClassCastException when
        // interaction is off.
        if (!this.interactionEnabled && (getView() != null)) {
            View baseView = getView();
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
                // Replaces the current layout manager; the list does not get its previous one
                // back.
                recyclerView.disable();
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
     * Undoes disableChildViews.
     */
    public final void enableChildViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(true);
            if (child instanceof DisableableRecyclerView) {
                ((DisableableRecyclerView) child).enable();
            } else if (child instanceof DisableableHorizontalScrollView) {
                ((DisableableHorizontalScrollView) child).disabled = false;
            } else if (child instanceof NestedWebView) {
                ((NestedWebView) child).setTouchable(true);
            } else if (child instanceof ViewGroup) {
                enableChildViews((ViewGroup) child);
            }
        }
    }

    /**
     * The page the pager shows is the resumed one; it is reported as the selected page also when
     * it was created after the page change.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).getSelectedFragmentSubject().onNext(this);
    }

    /**
     * Populates a WeatherPanel with data from a DateWeather object.
     *
     * @param panel The WeatherPanel to populate.
     * @param date  The DateWeather object with weather data.
     * @param location  The Location2.
     */
    public final void populateWeatherPanel(WeatherPanel panel, DateWeather date, Location2 location) {
        // Icon, description and humidity come from the day mean and are always set. The other
        // readings depend on their scales.
        WeatherData data = date.getDayMean();
        Intrinsics.checkNotNullParameter(data, "data");

        ImageView stateImageView = (ImageView) panel.findCachedView(com.caldetra.R.id.stateImageView);
        Intrinsics.checkNotNullExpressionValue(stateImageView, "stateImageView");
        display.WeatherStateViews.showStateIcon(stateImageView, data, true);

        TextView stateTextView = (TextView) panel.findCachedView(com.caldetra.R.id.stateTextView);
        Intrinsics.checkNotNullExpressionValue(stateTextView, "stateTextView");
        display.WeatherStateViews.showStateText(stateTextView, data);

        TextView humidityTextView = (TextView) panel.findCachedView(com.caldetra.R.id.humidityTextView);
        humidityTextView.setText(panel.getResources()
                .getString(com.caldetra.R.string.humidity_value, data.getHumidity()));

        // Each reading is drawn only when its scale has a value; without one, the panel keeps
        // whatever it showed before.
        TemperatureScale temperatureScale = this.getScaleViewModel().temperatureScale.getValue();
        if (temperatureScale != null) {
            panel.showTemperatures(date, temperatureScale);
        }

        SmallWidthScale smallWidthScale = this.getScaleViewModel().smallWidthScale.getValue();
        if (smallWidthScale != null) {
            panel.showPrecipitation(date.getDayMean(), smallWidthScale);
        }

        PressureScale pressureScale = this.getScaleViewModel().pressureScale.getValue();
        if (pressureScale != null) {
            panel.showPressure(date.getDayMean(), pressureScale);
        }

        SpeedScale speedScale = this.getScaleViewModel().speedScale.getValue();
        if (speedScale != null) {
            panel.showWind(date.getDayMean(), speedScale);
        }

        // Sunrise and sunset are shown only once a time format is set; both use the location's
        // calendar date for this day.
        TimeFormat timeFormat = this.getScaleViewModel().timeFormat.getValue();
        if (timeFormat != null) {
            CalendarDate calendarDate = WeatherExtensions.parseDate(location, date.getDate());
            // The boolean argument is true for sunrise and false for sunset.
            CalendarDate sunrise = WeatherExtensions.sunTime(location, calendarDate, true);
            CalendarDate sunset = WeatherExtensions.sunTime(location, calendarDate, false);

            TextView sunriseTextView = (TextView) panel.findCachedView(com.caldetra.R.id.sunriseTextView);
            sunriseTextView.setText(timeFormat.getDisplayValue(sunrise, "-"));

            TextView sunsetTextView = (TextView) panel.findCachedView(com.caldetra.R.id.sunsetTextView);
            sunsetTextView.setText(timeFormat.getDisplayValue(sunset, "-"));
        }


    }

    /** Executes an action with the current WeatherData.
     *
     * @param action The action to execute.
     * @return null if WeatherData is not present, Unit otherwise.
     */
    public final Unit withWeatherData(Function1<? super WeatherData, Unit> action) {
        // A null return means the action did not run, so callers can tell the two cases apart.
        WeatherData weatherData = getForecastViewModel().weatherData.getValue();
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
        SmallWidthScale smallWidthScale = this.getScaleViewModel().smallWidthScale.getValue();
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
        TemperatureScale temperatureScale = this.getScaleViewModel().temperatureScale.getValue();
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
    public final Unit withTodayWeather(Function1<? super DateWeather, Unit> action) {
        // Reads todayWeather from the forecast view model, not the user's selected date; returns
        // null when it has not loaded.
        DateWeather todayWeather = getForecastViewModel().todayWeather.getValue();
        if (todayWeather == null) {
            return null;
        } else {
            action.invoke(todayWeather);
            return Unit.INSTANCE;
        }
    }
}
