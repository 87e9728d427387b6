/*
 * Shows each emitted string as a long toast in the search fragment's context.
 */
package app.settings;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class ToastObserver implements Observer {
    public final LocationSearchFragment fragment;

    public ToastObserver(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(locationSearchFragment, "this$0");
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // message arrives.
        Toast.makeText(locationSearchFragment.requireContext(), message, Toast.LENGTH_LONG).show();
    }
}
