/*
 * Click handler that keeps the SettingsFragment it was built with and ignores the clicked view.
 */
package app.settings;

import android.view.View;

/**
 * Back button: reruns setupSettings() from the start on every click.
 */
public final class BackClickListener implements View.OnClickListener
{
    public final SettingsFragment fragment;

    public BackClickListener(SettingsFragment fragment)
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
