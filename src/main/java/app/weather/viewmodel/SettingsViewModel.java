package app.weather.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import callables.Producer;

import com.bririlor.weatherlive.model.H24;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.TimeFormat;

import lambdas.ArityLambda;

import lazyinit.Lazies;

import lazyvalue.LazyValue;

import preference.DefaultPreferences;

public final class SettingsViewModel extends AndroidViewModel {

    /**
     * Although lazy, the constructor below calls preferences(), so the value is produced during
     * construction.
     */
    public final LazyValue preferencesLazy;

    public final MutableLiveData<TemperatureScale>
            temperatureScale = new MutableLiveData<>();
    public final MutableLiveData<SpeedScale>
            speedScale = new MutableLiveData<>();
    public final MutableLiveData<SmallWidthScale>
            smallWidthScale = new MutableLiveData<>();
    public final MutableLiveData<PressureScale>
            pressureScale = new MutableLiveData<>();
    public final MutableLiveData<TimeFormat>
            timeFormat = new MutableLiveData<>();

    public final SharedPreferences preferences() {
        return (SharedPreferences) preferencesLazy.getValue();
    }

    public SettingsViewModel(Application application) {
        super(application);

        // Must be assigned before the lines below call preferences().
        this.preferencesLazy = Lazies.create(new PreferencesProvider(application));
        // A missing key passes null to Companion.get, which decides the starting scale.
        this.temperatureScale.j(TemperatureScale.Companion.get(preferences().getString("temperature_scale", null)));
        this.speedScale.j(SpeedScale.Companion.get(preferences().getString("speed_scale", null)));
        this.smallWidthScale.j(SmallWidthScale.Companion.get(preferences().getString("small_width_scale", null)));
        this.pressureScale.j(PressureScale.Companion.get(preferences().getString("pressure_scale", null)));
        // Time format is always H24 and is not read from preferences.
        this.timeFormat.j(H24.INSTANCE);
    }

    /**
     * super(0) gives the arity, matching produce() taking no arguments.
     */
    public static final class PreferencesProvider extends ArityLambda implements Producer {
        public final Application application;

        @Override
        public Object produce() {
            return DefaultPreferences.of(application);
        }

        public PreferencesProvider(Application application) {
            super(0);
            this.application = application;
        }
    }
}
