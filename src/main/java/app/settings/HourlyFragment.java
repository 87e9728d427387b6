package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LocationHandler;
import location.Location2;
import app.weather.viewmodel.DateViewModel;
import app.weather.list.HourlyForecastAdapter;
import kotlin.collections.CollectionsKt;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.bririlor.weatherlive.view.WeatherPanel;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.support.WeatherExtensions;

/**
 * A fragment for displaying hourly weather forecasts and interactive graphs.
 */
public final class HourlyFragment extends BaseWeatherFragment {
    /**
     * Index passed to ForecastObserver2 in J; 0 there and 1 in J select different branches of that
     * observer.
     */
    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Resolved on the first call to getSelectionViewModel, not while the constructor runs.
     */
    public final Lazy selectionViewModelLazy;
    /**
     * Holds only successful lookups; emptied by clearCachedViews and by onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Initializes the fragment. Lazily initializes the selection view model.
     */
    public HourlyFragment() {
        super();
        // The provider is keyed by requireActivity(), so every fragment passing the same owner gets one shared
        // DateViewModel instead of its own copy.
        final class SelectionViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ViewModelProvider(HourlyFragment.this.requireActivity()).get(DateViewModel.class);
            }

            public SelectionViewModelLoader() {
                super(0);
            }
        }
        this.selectionViewModelLazy = LazyKt.lazy(new SelectionViewModelLoader());
    }

    /**
     * Returns the selection view model from the activity.
     */
    public final DateViewModel getSelectionViewModel() {
        return (DateViewModel)this.selectionViewModelLazy.getValue();
    }

    /**
     * Inflates the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.caldetra.R.layout.fragment_hourly, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026hourly, container, false)");
        return view;
    }

    /**
     * Sets up ViewModel observers.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All observers are registered against the same owner from getViewLifecycleOwner(); the selected date is wired
        // first, then the forecast and each unit scale.
        this.getSelectionViewModel().selectedDate.observe(this.getViewLifecycleOwner(), new LocationHandler(this, 1));
        this.getForecastViewModel().forecast.observe(this.getViewLifecycleOwner(), new ForecastObserver3(this));
        this.getScaleViewModel().temperatureScale.observe(this.getViewLifecycleOwner(), new TemperatureScaleObserver3(this));
        this.getScaleViewModel().pressureScale.observe(this.getViewLifecycleOwner(), new WeatherObserver(this));
        this.getScaleViewModel().smallWidthScale.observe(this.getViewLifecycleOwner(), new SmallWidthScaleObserver(this));
        this.getScaleViewModel().speedScale.observe(this.getViewLifecycleOwner(), new SpeedScaleObserver2(this));
    }

    /**
     * Clears the view cache.
     */
    @Override
    public void onDestroyView() {
        // super.onDestroyView() ends in clearCachedViews, which this class overrides to empty viewCache, so
        // both calls clear the same map and repeating it is harmless.
        super.onDestroyView();
        this.viewCache.clear();
    }

    /**
     * Configures the hourly RecyclerView's nested scrolling behavior.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Nested scrolling is switched off before super.onViewCreated, which may then disable the
        // whole view tree when interaction is off.
        RecyclerView hourly = (RecyclerView) findCachedViewById(com.caldetra.R.id.hourlyRecyclerView);

        // From API 21 the compat helper applies to any RecyclerView; below that only one
        // implementing NestedScrollingChild is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setNestedScrollingEnabled(hourly, false);
        } else if (hourly instanceof NestedScrollingChild) {
            hourly.setNestedScrollingEnabled(false);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Clears cached views.
     */
    @Override
    public void clearCachedViews() {
        // Overrides the base method so that onDestroyView clears this class's cache, not the base viewCache.
        this.viewCache.clear();
    }

    /**
     * Looks up views by ID, caching the ones found.
     */
    public View findCachedViewById(int id) {
        // Misses are never cached. A null root or an absent id returns null, and the next call
        // searches again once the view exists.
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);

        if (view == null) {
            View baseView = getView();
            if (baseView == null) {
                return null;
            } else {
                View resolved = baseView.findViewById(id);
                if (resolved == null) {
                    return null;
                } else {
                    cache.put(id, resolved);
                    return resolved;
                }
            }
        } else {
            return view;
        }
    }

    /**
     * Checks if the selected date is within the forecast range.
     */
    public final boolean isDateInRange(String selectedDate) {
        // Only the first five forecast days count. Example: a date at index 3 returns true; one at
        // index 6, or not in the list (index -1), returns false. With no forecast loaded it
        // returns true and changes nothing.
        List<DateWeather> forecast = this.getForecastViewModel().forecast.getValue();
        boolean inRange = true;

        if (forecast != null) {
            Iterator<DateWeather> iterator = forecast.iterator();
            int index = 0;
            boolean found = false;

            while (iterator.hasNext()) {
                DateWeather dateWeather = iterator.next();
                if (Intrinsics.areEqual(dateWeather.getDate(), selectedDate)) {
                    found = true;
                    break;
                }
                index++;
            }
            if (!found) {
                index = -1;
            }

            inRange = (index >= 0 && index < 5);

            if (!inRange) {
                // Side effect: an out-of-range date moves the selection to the first forecast
                // date.
                this.getSelectionViewModel().setSelectedDate(CollectionsKt.first(forecast).getDate());
            }
        }

        return inRange;
    }

    /**
     * Executes an action with the weather data for the selected date.
     */
    public final void withSelectedDate(Function1<? super DateWeather, Unit> action) {
        String selectedDate = this.getSelectionViewModel().selectedDate.getValue();
        // The && runs isDateInRange only for a non-null date. When it returns false the selection
        // has already been moved and no action runs here.
        if (selectedDate != null && this.isDateInRange(selectedDate)) {
            List<DateWeather> forecast = this.getForecastViewModel().forecast.getValue();

            if (forecast != null) {
                Iterator<DateWeather> iterator = forecast.iterator();
                DateWeather dateWeather = null;

                while (iterator.hasNext()) {
                    DateWeather item = iterator.next();
                    if (Intrinsics.areEqual(item.getDate(), selectedDate)) {
                        dateWeather = item;
                        break;
                    }
                }

                // A date that is not in the forecast is skipped without error.
                if (dateWeather != null) {
                    action.invoke(dateWeather);
                }
            }
        }
    }

    /**
     * Displays weather details for the specified date.
     */
    public final void showDayWeather(String date) {
        // Does nothing when no forecast has loaded or the date is not in it.
        List<DateWeather> forecast = this.getForecastViewModel().forecast.getValue();

        if (forecast != null) {
            Iterator<DateWeather> iterator = forecast.iterator();
            DateWeather dateWeather = null;

            while (iterator.hasNext()) {
                DateWeather item = iterator.next();
                if (Intrinsics.areEqual(item.getDate(), date)) {
                    dateWeather = item;
                    break;
                }
            }

            if (dateWeather != null) {
                View dayWeatherPanelView = findCachedViewById(com.caldetra.R.id.dayWeatherPanel);
                Intrinsics.checkNotNullExpressionValue(dayWeatherPanelView, "dayWeatherPanel");
                this.populateWeatherPanel((WeatherPanel)dayWeatherPanelView, dateWeather, this.getForecastViewModel().getLocation());

                Location2 location = this.getForecastViewModel().getLocation();
                List<WeatherData> hourlyData = dateWeather.getHourly();
                // The adapter also gets the calendar date of that day at the location, taken from
                // the same location used for the panel.
                View hourlyRecyclerView = findCachedViewById(com.caldetra.R.id.hourlyRecyclerView);
                ((RecyclerView)hourlyRecyclerView).setAdapter(
                        new HourlyForecastAdapter(hourlyData, location, WeatherExtensions.parseDate(location, dateWeather.getDate()), requireContext()));

                View graphViewView = findCachedViewById(com.caldetra.R.id.graphView);
                // One temperature per hourly entry, in the adapter's order, so graph point i
                // matches row i; for example, 24 hourly entries give 24 points.
                List<Integer> temperatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hourlyData, 10));

                for (WeatherData data : hourlyData) {
                    temperatures.add(data.getTemperature());
                }

                ((GraphView)graphViewView).setData(temperatures);
                // The graph is tied to the same RecyclerView that just received the adapter, and
                // the handler gets the same location, day and hourlyData.
                View graphViewView2 = findCachedViewById(com.caldetra.R.id.graphView);
                View hourlyRecyclerView2 = findCachedViewById(com.caldetra.R.id.hourlyRecyclerView);
                Intrinsics.checkNotNullExpressionValue(hourlyRecyclerView2, "hourlyRecyclerView");
                ((GraphView)graphViewView2).syncWith(
                        (RecyclerView)hourlyRecyclerView2,
                        new GraphPositionHandler(location, dateWeather, this, hourlyData));
            }
        }
    }
}
