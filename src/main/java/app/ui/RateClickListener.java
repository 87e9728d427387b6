/*
 * Click handler that opens the location search dialog and counts clicks toward a rating prompt
 * stored in preferences.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.settings.LocationSearchFragment;
import app.weather.viewmodel.RateViewModel;

public final class RateClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        new LocationSearchFragment().show(host.getSupportFragmentManager(), "dialog");
        RateViewModel rateViewModel = host.getRateViewModel();
        // Once rateStop is set, clicks are no longer counted. The counter fires at the trigger, 5
        // by default: a stored 4 becomes 5, sets rateStopped true, resets the counter to 0 and
        // raises the trigger to 10, so the next prompt needs ten more clicks.
        if (!rateViewModel.rateStop) {
            int counter = rateViewModel.preferences.getInt("rate_counter", 0) + 1;
            if (counter >= rateViewModel.preferences.getInt("rate_trigger_at", 5)) {
                rateViewModel.rateStopped.setValue(true);
                rateViewModel.preferences.edit().putInt("rate_counter", 0).apply();
                rateViewModel.preferences.edit().putInt("rate_trigger_at", 10).apply();
            } else {
                rateViewModel.preferences.edit().putInt("rate_counter", counter).apply();
            }
        }
    }

    public final MainActivity host;

    public RateClickListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
