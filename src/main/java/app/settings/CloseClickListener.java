package app.settings;

import android.view.View;

import ads.support.Checks;

/**
 * Close button handler that dismisses the location search fragment.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final LocationSearchFragment fragment;

    public CloseClickListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        Checks.checkNotNullParameter(locationSearchFragment, "this$0");
        locationSearchFragment.dismiss();
    }
}
