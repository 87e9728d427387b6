package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings.WeatherObserver;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;

import core.SingleResult;
import core.TaskScheduler;

import disposables.DisposableBag;

import extensions.DisposableExtensions;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;

import location.Location2;

import mainthread.MainThread;

import observers.ConsumerObserver;

import schedulers.BackgroundSchedulers;

import single.ObserveOnSingle;

import util.FatalErrors;

import app.weather.WeatherRepository;

public final class WeatherViewModel extends ViewModel {

    public final WeatherRepository repository = new WeatherRepository();
    public final DisposableBag disposables = new DisposableBag();
    public final MutableLiveData<WeatherData>
            weatherData = new MutableLiveData<>();
    public final MutableLiveData<DateWeather>
            todayWeather = new MutableLiveData<>();
    public final MutableLiveData<List<DateWeather>>
            forecast = new MutableLiveData<>();
    public final MutableLiveData<List<Month>>
            climate = new MutableLiveData<>();
    public final MutableLiveData<List<Alert>>
            alerts = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Null until the first successful load assigns it.
     */
    public Location2 location = null;

    public WeatherViewModel() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }

    public final Location2 getLocation() {
        Location2 l = location;
        return l;
    }

    /**
     * Clearing the bag first ends the earlier request and any pending reload timer, so one load
     * cycle runs at a time.
     */
    public final void loadWeather(Location2 location) {
        this.disposables.clear();
        DisposableBag disposables = this.disposables;
        // The fetch runs on the background scheduler; results come back through the main-thread
        // scheduler.
        SingleResult single = this.repository.fetchWeather(location)
                .subscribeOn(BackgroundSchedulers.background);
        TaskScheduler scheduler = MainThread.scheduler();
        LocationWeatherConsumer onSuccess = new LocationWeatherConsumer(this, location);
        WeatherObserver onError = new WeatherObserver(this);
        ConsumerObserver observer = new ConsumerObserver<>(onSuccess, onError);
        // Results are delivered on the main thread; unexpected subscribe failures are wrapped
        try {
            // A NullPointerException is rethrown as is; other throwables go through throwIfFatal
            // first, then are wrapped in a NullPointerException keeping the cause.
            single.subscribe(new ObserveOnSingle.ObserveOnObserver<>(observer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            NullPointerException wrapped = new NullPointerException("subscribeActual failed");
            wrapped.initCause(e);
            throw wrapped;
        }
        // Added only after subscribe succeeds, so a failed subscribe leaves nothing in the bag.
        DisposableExtensions.add(disposables, observer);
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }
}
