package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.n;
import androidx.lifecycle.u_2;

import ads.support.NullChecks;

import app.settings.HistoryFragment;

/**
 * owner is always cast to HistoryFragment, and the value must be a String
 */
public final class ToastTabListener implements com.google.android.material.tabs.c_2.b_2, u_2 {
    public final Object owner;
    @Override
    public void b(Object obj) {
        n fragment = (HistoryFragment) owner;
        String message = (String) obj;
        int defaultIndex = HistoryFragment.DEFAULT_INDEX4;
        NullChecks.checkParameter(fragment, "this$0");
        Context context = fragment.l();
        // without a context the message is dropped; duration 1 is Toast.LENGTH_LONG
        if (context != null) {
            Toast.makeText(context, message, 1).show();
        }
    }

    public ToastTabListener(Object fragment) {
        this.owner = fragment;
    }
}
