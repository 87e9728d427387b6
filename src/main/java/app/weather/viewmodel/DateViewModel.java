/*
 * Holds the selected date as a string in LiveData, which setSelectedDate replaces.
 */
package app.weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DateViewModel extends ViewModel {

    public final MutableLiveData<String> selectedDate = new MutableLiveData<>();

    /**
     * setValue must run on the main thread and notifies active observers at once.
     */
    public final void setSelectedDate(String date) {
        selectedDate.setValue(date);
    }
}
