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
import app.weather.viewmodel.HistoryViewModel;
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
import java.util.Objects;

import adapters.FunctionAdapters;
import ads.support.Checks;
import ads.support.FatalErrors;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import calendar.DefaultCalendarDate;
import core.LazyValue;
import core.VoidResult;
import delegates.Lazies;
import disposables.DisposableSet;
import extensions.DisposableSets;
import functions.UnaryFunction;
import location.Location2;
import observers.CallbackObserver;
import operators.ObserveOnOperation;
import operators.ZipOperation;
import rx.SingleTask;
import rx.TaskScheduler;
import rx.TaskSource;
import schedulers.BackgroundSchedulers;
import uithread.UiSchedulers;

/**
 * History tab: picks a past date on a calendar and shows that day's weather for the settings
 * location.
 */
public final class HistoryFragment extends BaseWeatherFragment
{
    public static final int DEFAULT_INDEX = 0;
    public Map<Integer, View> viewCache8;
    public final LazyValue historyViewModel;

    /**
     * Returns the view with this id, caching hits in viewCache8. Misses are not cached. Null comes
     * back when M is null or holds no such id.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = viewCache8;
        View result = viewCache.get(id);
        if (result == null) {
            View root = M;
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

    public HistoryFragment()
    {
        viewCache8 = new LinkedHashMap<>();
        // The view-model lookup is wrapped in a lambda for Lazies.create. getViewModel() reads it
        // through getValue().
        historyViewModel = Lazies.create(() -> (HistoryViewModel) new androidx.lifecycle.d0_2(d0()).a(HistoryViewModel.class));
    }

    /**
     * Returns today at the settings location, or a DefaultCalendarDate when no location is set
     * yet. Used as the calendar's upper bound and as the year reference in the date header.
     */
    public final CalendarDate getSelectedDate()
    {
        Location2 location = getSettingsViewModel().location.d();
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
     * There are three outcomes. If the forecast already holds the same formatted day, it is
     * reused. Otherwise, with a location, two requests are zipped. With neither, nothing happens.
     */
    public final void updateWeather(Location2 location, CalendarDate date) {
        DateWeather d = getForecastViewModel().todayWeather.d();
        if (d != null && Checks.equal(d.getDate(), WeatherExtensions.formatDate(date))) {
            // the forecast already holds this day, reuse it
            HistoryViewModel viewModel = getViewModel();
            // This branch stores the forecast's location, not the argument, which may be null
            // here.
            Location2 c = getForecastViewModel().currentLocation();
            viewModel.location = c;
            viewModel.todayWeather.j(d);
        } else if (location != null) {
            HistoryViewModel viewModel = getViewModel();
            DisposableSet disposables = viewModel.disposables;
            WeatherRepository repository = viewModel.repository;
            String day = WeatherExtensions.formatDate(date);
            // daily summary and hourly values for the same day, combined into one result
            SingleTask<WeatherResponse> dailyRequest = repository.api.fetchWeather(repository.locationQuery(location), day, 1);
            // Same location and day as the request above; only the last argument differs.
            SingleTask<WeatherResponse> hourlyRequest = repository.api.fetchWeather(repository.locationQuery(location), day, 24);
            WeatherPairMapper mapper = new WeatherPairMapper(repository);
            Objects.requireNonNull(dailyRequest);
            if (hourlyRequest == null) {
                throw new NullPointerException("source2 is null");
            }
            FunctionAdapters.PairZipper zipper = new FunctionAdapters.PairZipper<>(mapper);
            TaskSource[] sources = {dailyRequest, hourlyRequest};
            // The requests run on the io scheduler, and results are handed over through
            // UiSchedulers.main().
            TaskSource source = new ZipOperation<>(sources, zipper).subscribeOn(BackgroundSchedulers.io);
            TaskScheduler mainScheduler = UiSchedulers.main();
            DateWeatherConsumer onSuccess = new DateWeatherConsumer(viewModel, location);
            // Errors reach HistoryLocationObserver.accept with the view model as owner. The
            // message goes to the view model and is logged.
            HistoryLocationObserver onError = new HistoryLocationObserver(viewModel);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            // A NullPointerException is rethrown unchanged. Any other Throwable first goes to
            // FatalErrors.throwIfFatal, then is rethrown wrapped in a NullPointerException that
            // carries it as the cause.
            try {
                source.subscribe(new ObserveOnOperation.SchedulingObserver<>(observer, mainScheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                wrapped.initCause(e);
                throw wrapped;
            }
            // Added once subscribe returns, so the request is held in the view model's disposable
            // set.
            DisposableSets.add(disposables, observer);
        }
    }

    /**
     * Does nothing before a history day has loaded. The operation must be a
     * TemperatureScaleCallback; any other implementation throws ClassCastException.
     */
    public final void withCurrentWeather(UnaryFunction<? super DateWeather, VoidResult> operation) {
        DateWeather dateWeather = getViewModel().todayWeather.d();
        if (dateWeather != null) {
            ((TemperatureScaleCallback) operation).invoke(dateWeather);
        }
    }

    @Override
    public void J(Bundle savedInstanceState)
    {
        // marks the lifecycle callback as handled, as the base implementation would
        K = true;
        // The observers chain together. A location with no date stores today in currentCondition.
        // DateTextObserver then shows that date and calls updateWeather, and
        // HistoryWeatherObserver renders the result.
        getViewModel().message.e(E(), new ToastTabListener(this));
        getViewModel().todayWeather.e(E(), new HistoryWeatherObserver(this));
        getViewModel().currentCondition.e(E(), new DateTextObserver(this));
        getSettingsViewModel().location.e(E(), new HistoryLocationObserver(this));
        getScaleViewModel().temperatureScale.e(E(), new GraphScaleObserver(this));
        getScaleViewModel().pressureScale.e(E(), new WeatherUpdateHandler(this, 1));
        getScaleViewModel().smallWidthScale.e(E(), new WeatherListHandler(this, 1));
        getScaleViewModel().speedScale.e(E(), new SpeedScaleHandler(this, 1));
    }

    public final HistoryViewModel getViewModel()
    {
        return (HistoryViewModel) historyViewModel.getValue();
    }

    /**
     * Hourly slots 0 to 3 fill night, morning, midday and evening, in that order. The night icon
     * gets false as the last argument and the other three get true. Each temperature is set
     * through withTemperatureScale, using the slot read just above it.
     */
    public final void showHourlyStates(DateWeather dateWeather)
    {
        WeatherData nightWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 0);
        ImageView nightStateImageView = (ImageView) findCachedView(R.id.nightStateImageView);
        Checks.checkValue(nightStateImageView, "nightStateImageView");
        androidx.appcompat.widget.o_2.m(nightStateImageView, nightWeather, false);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Checks.checkParam(temperatureScale, "it");
            TextView record = (TextView) findCachedView(R.id.nightTemperatureTextView);
            record.setText(temperatureScale.getDisplayValueWithDegree(nightWeather.getTemperature()));
            return VoidResult.INSTANCE;
        });
        WeatherData morningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 1);
        ImageView imageView2 = (ImageView) findCachedView(R.id.morningStateImageView);
        Checks.checkValue(imageView2, "morningStateImageView");
        androidx.appcompat.widget.o_2.m(imageView2, morningWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Checks.checkParam(temperatureScale, "it");
            TextView record = (TextView) findCachedView(R.id.morningTemperatureTextView);
            record.setText(temperatureScale.getDisplayValueWithDegree(morningWeather.getTemperature()));
            return VoidResult.INSTANCE;
        });
        WeatherData middayWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 2);
        ImageView middayStateImageView = (ImageView) findCachedView(R.id.middayStateImageView);
        Checks.checkValue(middayStateImageView, "middayStateImageView");
        androidx.appcompat.widget.o_2.m(middayStateImageView, middayWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Checks.checkParam(temperatureScale, "it");
            TextView record = (TextView) findCachedView(R.id.middayTemperatureTextView);
            record.setText(temperatureScale.getDisplayValueWithDegree(middayWeather.getTemperature()));
            return VoidResult.INSTANCE;
        });
        WeatherData eveningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 3);
        ImageView imageView4 = (ImageView) findCachedView(R.id.eveningStateImageView);
        Checks.checkValue(imageView4, "eveningStateImageView");
        androidx.appcompat.widget.o_2.m(imageView4, eveningWeather, true);
        withTemperatureScale(value -> {
            TemperatureScale temperatureScale = (TemperatureScale) value;
            Checks.checkParam(temperatureScale, "it");
            TextView record = (TextView) findCachedView(R.id.eveningTemperatureTextView);
            record.setText(temperatureScale.getDisplayValueWithDegree(eveningWeather.getTemperature()));
            return VoidResult.INSTANCE;
        });
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Checks.checkParam(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        Checks.checkValue(root, "inflater.inflate(R.layou\u2026istory, container, false)");
        return root;
    }

    @Override
    public void P()
    {
        // Clearing after super.P() makes later lookups search again instead of reusing views found
        // earlier.
        super.P();
        Map<Integer, View> map = viewCache8;
        map.clear();
    }

    @Override
    public void X(View view, Bundle savedInstanceState)
    {
        Checks.checkParam(view, "view");
        super.X(view, savedInstanceState);
        // Each cast requires the view with that id to have the matching type.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.dateLayout);
        constraintLayout.setOnClickListener(new CalendarToggleListener(this));

        CalendarView calendarView = (CalendarView) findCachedView(R.id.calendar);
        DefaultCalendarDate calendarDate = new DefaultCalendarDate();
        // The lower bound comes from a fixed date string. The upper bound is getSelectedDate(), so
        // no day after today at the settings location can be picked.
        WeatherExtensions.setDate(calendarDate, "2008-7-1");
        calendarView.setMinDate(calendarDate.calendar.getTime().getTime());
        ((CalendarView) findCachedView(R.id.calendar)).setMaxDate(getSelectedDate().toDate().getTime());
        ((CalendarView) findCachedView(R.id.calendar)).setOnDateChangeListener(new CalendarDateListener(this));
    }

    /**
     * Same clearing as P(), for callers outside that callback.
     */
    @Override
    public void clearCachedViews()
    {
        viewCache8.clear();
    }
}
