/*
 * Holds state for a home screen: a weather repository, a container for subscriptions, and LiveData
 * for the selected calendar date, today's weather and a message. It also keeps the location whose
 * weather was last applied. DateWeatherConsumer writes location and todayWeather together.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calendar.CalendarDate;

import com.bririlor.weatherlive.model.DateWeather;

import io.reactivex.disposables.CompositeDisposable;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import location.Location2;

import app.weather.WeatherRepository;

public final class HomeViewModel extends ViewModel {

    public final WeatherRepository repository = new WeatherRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<CalendarDate>
            selectedDate = new MutableLiveData<>();
    public final MutableLiveData<DateWeather> todayWeather = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * Stays null until a result has been applied.
     */
    public Location2 location = null;

    /**
     * The body is empty, so the declared exceptions can only come from field initialization, which
     * means the WeatherRepository constructor.
     */
    public HomeViewModel() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }
}
