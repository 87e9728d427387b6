package app.weather.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PurchaseViewModel extends ViewModel {
    public SharedPreferences preferences;
    /**
     * Starts as false, not null, before any stored value is applied.
     */
    public final MutableLiveData<Boolean> purchased = new MutableLiveData<>(false);

    public final void setPurchased(boolean purchased) {
        this.purchased.setValue(purchased);

        // preferences must be assigned beforehand or this throws NullPointerException; apply
        // writes asynchronously.
        preferences.edit().putBoolean("purchased", purchased).apply();
    }
}
