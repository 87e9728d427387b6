/*
 * Loads display unit settings from the default shared preferences into LiveData when it is
 * constructed. The preferences object comes lazily through PreferencesProvider, but the
 * constructor reads four keys straight away, so it is created during construction. Each stored
 * string is turned into a scale by its Companion.get, which receives null when the key is absent.
 * The time format is always set to H24 rather than read from preferences.
 */
package app.weather.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import com.bririlor.weatherlive.model.H24;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.TimeFormat;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.preference.PreferenceManager;

public final class SettingsViewModel extends AndroidViewModel {

    /**
     * Kotlin's lazy with no mode is synchronized, so the provider runs once and every later
     * getValue returns the same preferences object.
     */
    public final Lazy preferencesLazy;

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

        this.preferencesLazy = LazyKt.lazy(new PreferencesProvider(application));
        // The null default passes an absent key on to get, which decides the resulting scale.
        this.temperatureScale.setValue(TemperatureScale.Companion.get(preferences().getString("temperature_scale", null)));
        this.speedScale.setValue(SpeedScale.Companion.get(preferences().getString("speed_scale", null)));
        this.smallWidthScale.setValue(SmallWidthScale.Companion.get(preferences().getString("small_width_scale", null)));
        this.pressureScale.setValue(PressureScale.Companion.get(preferences().getString("pressure_scale", null)));
        this.timeFormat.setValue(H24.INSTANCE);
    }

    /**
     * super(0) gives the arity, matching invoke() taking no arguments.
     */
    public static final class PreferencesProvider extends Lambda implements Function0 {
        /**
         * Kept so the preferences can be resolved from the application context on first access.
         */
        public final Application application;

        @Override
        public Object invoke() {
            // Returned as Object to fit Function0's erased signature; preferences() casts it back.
            return PreferenceManager.getDefaultSharedPreferences(application);
        }

        public PreferencesProvider(Application application) {
            super(0);
            this.application = application;
        }
    }
}
