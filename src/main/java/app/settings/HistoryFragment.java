/*
 * Shows past weather for one chosen day at the selected location. onActivityCreated ties observers
 * to an activity-scoped HomeViewModel and to the location, forecast and scale view models reached
 * through inherited getters. A new location or date leads to updateWeather. That method either
 * reuses the forecast's current day or starts a zipped pair of past-weather requests. The
 * DateWeather stored in todayWeather is then drawn by HistoryWeatherObserver. Views are looked up
 * through findCachedView, whose map must be emptied when the view is destroyed, and the calendar
 * limits picks to days between a fixed start and today at the location.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.weather.WeatherPairMapper;
import app.weather.WeatherRepository;
import app.weather.viewmodel.DateWeatherConsumer;
import app.weather.viewmodel.HomeViewModel;
import app.ui.SpeedScaleHandler;
import app.ui.ToastTabListener;
import app.ui.WeatherListHandler;
import app.ui.WeatherUpdateHandler;
import com.bririlor.weatherlive.api.wwo.model.WeatherResponse;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import calendar.DefaultCalendarDate;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import location.Location2;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class HistoryFragment extends BaseWeatherFragment
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found under the current root. It holds only hits, and onDestroyView
     * and clearCachedViews empty it, so no view from an earlier layout is handed out.
     */
    public Map<Integer, View> viewCache;
    /**
     * Holds the HomeViewModel scoped to the activity, resolved on the first getViewModel() call.
     * Other fragments of the same activity that ask ViewModelProvider for HomeViewModel receive
     * this same instance.
     */
    public final Lazy historyViewModel;

    /**
     * Returns the view with this id, caching hits in viewCache. Misses are not cached. Null comes
     * back when getView() is null or holds no such id.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = this.viewCache;
        View result = viewCache.get(id);
        if (result == null) {
            View root = getView();
            if (root != null) {
                result = root.findViewById(id);
                if (result != null) {
                    viewCache.put(id, result);
                    return result;
                }
            }
            result = null;
        }
        return result;
    }

    /**
     * The constructor only builds state. requireActivity() has to wait until getViewModel(),
     * because no activity is attached while a fragment's constructor runs.
     */
    public HistoryFragment()
    {
        viewCache = new LinkedHashMap<>();
        // The view-model lookup is wrapped in a lambda for LazyKt.lazy. getViewModel() reads it
        // through getValue().
        historyViewModel = LazyKt.lazy(() -> new androidx.lifecycle.ViewModelProvider(requireActivity()).get(HomeViewModel.class));
    }

    /**
     * Gives today's date at the selected location through WeatherExtensions.today. It falls back
     * to a new DefaultCalendarDate when no location is selected or that call returns null. The
     * result sets the calendar's upper bound and decides whether DateTextObserver prints the year.
     */
    public final CalendarDate getToday()
    {
        Location2 location = getLocationsViewModel().selectedLocation.getValue();
        CalendarDate date;
        if (location == null) {
            date = null;
        } else {
            date = WeatherExtensions.today(location);
        }
        if (date == null) {
            date = new DefaultCalendarDate();
        }
        return date;
    }

    /**
     * Puts the weather for one day into the HomeViewModel's todayWeather. When the forecast's day
     * does not match and location is null, nothing happens and the previously shown day stays on
     * screen.
     */
    public final void updateWeather(Location2 location, CalendarDate date) {
        DateWeather todayWeather = getForecastViewModel().todayWeather.getValue();
        // Dates are compared as strings, todayWeather.getDate() against
        // WeatherExtensions.formatDate(date), so the shortcut only hits when both use the same
        // text form.
        if (todayWeather != null && Intrinsics.areEqual(todayWeather.getDate(), WeatherExtensions.formatDate(date))) {
            // the forecast already holds this day, reuse it
            HomeViewModel viewModel = getViewModel();
            Location2 forecastLocation = getForecastViewModel().getLocation();
            // This must be set before todayWeather changes, because HistoryWeatherObserver reads
            // viewModel.location and throws while it is still null.
            viewModel.location = forecastLocation;
            // setValue runs on the main thread and notifies active observers right away, including
            // HistoryWeatherObserver, which redraws the screen.
            viewModel.todayWeather.setValue(todayWeather);
        } else if (location != null) {
            HomeViewModel viewModel = getViewModel();
            CompositeDisposable disposables = viewModel.disposables;
            WeatherRepository repository = viewModel.repository;
            String day = WeatherExtensions.formatDate(date);
            // daily summary and hourly values for the same day, combined into one result
            Single<WeatherResponse> dailyRequest = repository.api.getPastWeather(repository.buildQuery(location), day, 1);
            Single<WeatherResponse> hourlyRequest = repository.api.getPastWeather(repository.buildQuery(location), day, 24);
            WeatherPairMapper mapper = new WeatherPairMapper(repository);
            // The requests run on the io scheduler, and results are handed over through
            // AndroidSchedulers.mainThread().
            Single<DateWeather> source = Single.zip(dailyRequest, hourlyRequest, mapper).subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            // On success, DateWeatherConsumer receives the combined DateWeather together with the
            // location it was requested for.
            DateWeatherConsumer onSuccess = new DateWeatherConsumer(viewModel, location);
            // If either request fails, zip fails and only this consumer runs. With a HomeViewModel
            // as owner, HistoryLocationObserver.accept writes the error message to
            // viewModel.message, which the ToastTabListener from onActivityCreated observes, and
            // logs the throwable.
            HistoryLocationObserver onError = new HistoryLocationObserver(viewModel);
            Disposable observer = source.observeOn(mainScheduler).subscribe(onSuccess, onError);
            // Held in the view model's disposable set.
            disposables.add(observer);
        }
    }

    /**
     * Runs operation on the day currently in todayWeather and does nothing when none is loaded.
     * operation is cast to TemperatureScaleCallback before invoke, so any other Function1 throws
     * ClassCastException once a day is present.
     */
    public final void withCurrentWeather(Function1<? super DateWeather, Unit> operation) {
        DateWeather dateWeather = getViewModel().todayWeather.getValue();
        if (dateWeather != null) {
            ((TemperatureScaleCallback) operation).invoke(dateWeather);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The observers chain together. A location with no date stores today in selectedDate.
        // DateTextObserver then shows that date and calls updateWeather, and
        // HistoryWeatherObserver renders the result.
        getViewModel().message.observe(getViewLifecycleOwner(), new ToastTabListener(this));
        // Every observer here is bound to getViewLifecycleOwner(). Each is therefore removed with
        // the view, a fresh set is added for the next view, and each receives the latest stored
        // value once it becomes active.
        getViewModel().todayWeather.observe(getViewLifecycleOwner(), new HistoryWeatherObserver(this));
        getViewModel().selectedDate.observe(getViewLifecycleOwner(), new DateTextObserver(this));
        // Created with a HistoryFragment owner, so HistoryLocationObserver acts in its location
        // role: it reloads weather for the stored date, or stores today's date when none is set.
        getLocationsViewModel().selectedLocation.observe(getViewLifecycleOwner(), new HistoryLocationObserver(this));
        getScaleViewModel().temperatureScale.observe(getViewLifecycleOwner(), new GraphScaleObserver(this));
        getScaleViewModel().pressureScale.observe(getViewLifecycleOwner(), new WeatherUpdateHandler(this, 1));
        getScaleViewModel().smallWidthScale.observe(getViewLifecycleOwner(), new WeatherListHandler(this, 1));
        getScaleViewModel().speedScale.observe(getViewLifecycleOwner(), new SpeedScaleHandler(this, 1));
    }

    /**
     * Resolves the lazy on first use. requireActivity() inside it throws IllegalStateException if
     * the fragment is not attached at that moment.
     */
    public final HomeViewModel getViewModel()
    {
        return (HomeViewModel) historyViewModel.getValue();
    }

    /**
     * Fills four slots from hourly entries 0 to 3, in the order night, morning, midday, evening.
     * Each slot gets a state icon and then a temperature text formatted by the scale that
     * withTemperatureScale supplies. Only the night icon is drawn with false as the last argument.
     */
    public final void showHourlyStates(DateWeather dateWeather)
    {
        WeatherData nightWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 0);
        ImageView nightStateImageView = (ImageView) findCachedView(R.id.nightStateImageView);
        Intrinsics.checkNotNullExpressionValue(nightStateImageView, "nightStateImageView");
        display.WeatherStateViews.showStateIcon(nightStateImageView, nightWeather, false);
        // Each lambda captures its own slot's WeatherData and casts the value it is given to
        // TemperatureScale, so the text follows whichever scale is passed in.
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Intrinsics.checkNotNullParameter(temperatureScale, "it");
            TextView temperatureTextView = (TextView) findCachedView(R.id.nightTemperatureTextView);
            temperatureTextView.setText(temperatureScale.getDisplayValueWithDegree(nightWeather.getTemperature()));
            return Unit.INSTANCE;
        });
        WeatherData morningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 1);
        ImageView morningStateImageView = (ImageView) findCachedView(R.id.morningStateImageView);
        Intrinsics.checkNotNullExpressionValue(morningStateImageView, "morningStateImageView");
        display.WeatherStateViews.showStateIcon(morningStateImageView, morningWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Intrinsics.checkNotNullParameter(temperatureScale, "it");
            TextView temperatureTextView = (TextView) findCachedView(R.id.morningTemperatureTextView);
            temperatureTextView.setText(temperatureScale.getDisplayValueWithDegree(morningWeather.getTemperature()));
            return Unit.INSTANCE;
        });
        WeatherData middayWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 2);
        ImageView middayStateImageView = (ImageView) findCachedView(R.id.middayStateImageView);
        Intrinsics.checkNotNullExpressionValue(middayStateImageView, "middayStateImageView");
        display.WeatherStateViews.showStateIcon(middayStateImageView, middayWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Intrinsics.checkNotNullParameter(temperatureScale, "it");
            TextView temperatureTextView = (TextView) findCachedView(R.id.middayTemperatureTextView);
            temperatureTextView.setText(temperatureScale.getDisplayValueWithDegree(middayWeather.getTemperature()));
            return Unit.INSTANCE;
        });
        WeatherData eveningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 3);
        ImageView eveningStateImageView = (ImageView) findCachedView(R.id.eveningStateImageView);
        Intrinsics.checkNotNullExpressionValue(eveningStateImageView, "eveningStateImageView");
        display.WeatherStateViews.showStateIcon(eveningStateImageView, eveningWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Intrinsics.checkNotNullParameter(temperatureScale, "it");
            TextView temperatureTextView = (TextView) findCachedView(R.id.eveningTemperatureTextView);
            temperatureTextView.setText(temperatureScale.getDisplayValueWithDegree(eveningWeather.getTemperature()));
            return Unit.INSTANCE;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the fragment returns the root and the framework adds it to the
        // container.
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou\u2026istory, container, false)");
        return root;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing after super.onDestroyView() makes later lookups search again instead of reusing views found
        // earlier.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null only after onCreateView has returned, so these cached lookups
        // belong here and not earlier. The date row is the tap target for CalendarToggleListener.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.dateLayout);
        constraintLayout.setOnClickListener(new CalendarToggleListener(this));

        CalendarView calendarView = (CalendarView) findCachedView(R.id.calendar);
        DefaultCalendarDate calendarDate = new DefaultCalendarDate();
        // The lower bound comes from a fixed date string. The upper bound is getToday(), so
        // no day after today at the settings location can be picked.
        WeatherExtensions.setDate(calendarDate, "2008-7-1");
        // setMinDate takes epoch milliseconds, read from the calendar after setDate. The maximum
        // below is fixed when the view is created, so if the day changes while the view is alive,
        // the new day can't be picked until the view is rebuilt.
        calendarView.setMinDate(calendarDate.calendar.getTime().getTime());
        ((CalendarView) findCachedView(R.id.calendar)).setMaxDate(getToday().toDate().getTime());
        ((CalendarView) findCachedView(R.id.calendar)).setOnDateChangeListener(new CalendarDateListener(this));
    }

    /**
     * Same clearing as onDestroyView(), for callers outside that callback.
     */
    @Override
    public void clearCachedViews()
    {
        viewCache.clear();
    }
}
