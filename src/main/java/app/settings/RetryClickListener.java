package app.settings;

import android.view.View;

/**
 * Retry button: reruns setupSettings() from the start on every click.
 */
public final class RetryClickListener implements View.OnClickListener
{
    public final SettingsFragment fragment;

    public RetryClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        SettingsFragment settingsFragment = fragment;
        settingsFragment.setupSettings();
    }

}
