/*
 * Reads the rate_stop flag once at construction from the application's default shared preferences,
 * with false when the flag is absent.
 */
package app.weather.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import android.preference.PreferenceManager;

public final class RateViewModel extends AndroidViewModel {
    public final SharedPreferences preferences;
    public final MutableLiveData<Boolean> rateStopped = new MutableLiveData<>();
    /**
     * This is a copy taken at construction, so later changes to the preference do not show here,
     * and assigning this field does not save it.
     */
    public boolean rateStop;

    public RateViewModel(Application application) {
        super(application);

        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        this.rateStop = preferences.getBoolean("rate_stop", false);
    }
}
