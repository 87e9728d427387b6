/*
 * Handles the dialog's stop-asking button, which RateDialogFragment wires to stopRateButton. It
 * writes the same "rate_stop" key that RateClickListener writes.
 */
package app.settings;

import android.view.View;

import app.weather.viewmodel.RateViewModel;

/**
 * Stop-asking button: sets the in-memory flag and persists "rate_stop", then dismisses the
 * dialog.
 */
public final class StopRateClickListener implements View.OnClickListener
{
    public final RateDialogFragment fragment;

    public StopRateClickListener(RateDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        RateDialogFragment dialog = fragment;
        RateViewModel value = (RateViewModel) dialog.rateViewModel.getValue();
        value.rateStop = true;
        // apply() writes the preference asynchronously, so dismiss() is not held up by storage.
        value.preferences.edit().putBoolean("rate_stop", true).apply();
        dialog.dismiss();
    }

}
