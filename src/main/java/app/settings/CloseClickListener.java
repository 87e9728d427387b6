/*
 * Closes the location search fragment on click by calling its dismiss method. The fragment
 * reference is set once, and a null reference makes onClick throw a NullPointerException.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final LocationSearchFragment fragment;

    public CloseClickListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        Intrinsics.checkNotNullParameter(locationSearchFragment, "this$0");
        locationSearchFragment.dismiss();
    }
}
