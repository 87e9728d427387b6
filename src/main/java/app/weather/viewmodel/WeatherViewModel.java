/*
 * Fetches weather for a location and publishes current conditions, today's weather, forecast,
 * climate and alerts as LiveData. loadWeather runs the repository request on the IO scheduler and
 * delivers the result to LocationWeatherConsumer or WeatherObserver on the main thread. A success
 * schedules another loadWeather 30 minutes later, so one call starts a repeating refresh. The
 * refresh lasts until disposables are cleared, either by a new loadWeather or by onCleared.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings.WeatherObserver;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;

import io.reactivex.Single;
import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;

import location.Location2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.weather.WeatherRepository;

public final class WeatherViewModel extends ViewModel {

    public final WeatherRepository repository = new WeatherRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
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
     * Set by LocationWeatherConsumer after a success, so it follows the data on display rather
     * than a request still in flight.
     */
    public Location2 location = null;

    /**
     * The body is empty, so the declared exceptions can only come from creating the
     * WeatherRepository field.
     */
    public WeatherViewModel() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }

    public final Location2 getLocation() {
        return location;
    }

    public final void loadWeather(Location2 location) {
        // Clearing first cancels any request in flight and any pending 30-minute reload, so a
        // result or reload for an earlier location cannot overwrite this one.
        this.disposables.clear();
        CompositeDisposable disposables = this.disposables;
        Single single = this.repository.fetchWeather(location)
                .subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        LocationWeatherConsumer onSuccess = new LocationWeatherConsumer(this, location);
        WeatherObserver onError = new WeatherObserver(this);
        // Results are delivered on the main thread
        Disposable observer = single.observeOn(scheduler).subscribe(onSuccess, onError);
        disposables.add(observer);
    }

    @Override
    public void onCleared() {
        // Disposes the pending fetch and reload timer, which ends the refresh cycle.
        this.disposables.clear();
    }
}
