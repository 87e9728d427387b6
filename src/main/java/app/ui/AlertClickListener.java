/*
 * Click handler that toggles the main activity's alert panel, using the fragment tag as the only
 * record of whether it is showing.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.settings.AlertFragment;

public final class AlertClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        String alertTag = "alert";
        boolean hasAlert = host.getSupportFragmentManager().findFragmentByTag(alertTag) != null;
        // No fragment tagged alert means the panel is closed, so a new one is shown; otherwise the
        // container is removed.
        if (!hasAlert) {
            host.showFragment(new AlertFragment(), alertTag);
        } else {
            host.removeFragmentContainer();
        }
    }

    public final MainActivity host;

    public AlertClickListener(MainActivity mainActivity) {
        this.host = mainActivity;
    }
}
