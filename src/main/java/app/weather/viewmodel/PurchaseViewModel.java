/*
 * Tracks whether a purchase was made, starting from false, and keeps the flag both in LiveData and
 * under the purchased preference key.
 */
package app.weather.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PurchaseViewModel extends ViewModel {
    public SharedPreferences preferences;
    public final MutableLiveData<Boolean> purchased = new MutableLiveData<>(false);

    public final void setPurchased(boolean purchased) {
        this.purchased.setValue(purchased);

        // preferences must be assigned before setPurchased; the LiveData is updated before the
        // asynchronous apply.
        SharedPreferences prefs = this.preferences;

        prefs.edit().putBoolean("purchased", purchased).apply();
    }
}
