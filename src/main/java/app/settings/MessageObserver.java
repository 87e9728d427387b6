/*
 * Observer bound to a TodayFragment that shows each String value it receives as a long Toast in
 * the fragment's current context.
 */
package app.settings;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class MessageObserver implements Observer {
    public final TodayFragment fragment;

    /**
     * Shows each new message as a Toast.
     *
     */
    @Override
    public final void onChanged(Object obj) {
        TodayFragment fragment = this.fragment;
        // The value is cast to String; a non-String value throws ClassCastException before any
        // Toast is made.
        String message = (String) obj;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            // Nothing is shown when getContext() returns null.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }

    public MessageObserver(TodayFragment fragment) {
        this.fragment = fragment;
    }
}
