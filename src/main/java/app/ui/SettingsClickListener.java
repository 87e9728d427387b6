/*
 * Click handler that opens the settings screen in the main activity under the settings tag.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.settings.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        String settingsTag = "settings";
        // A new SettingsFragment is created on every click.
        host.showFragment(new SettingsFragment(), settingsTag);
    }

    public final MainActivity host;
    public SettingsClickListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
