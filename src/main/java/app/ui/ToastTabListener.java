package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.caldetra.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import app.settings.HistoryFragment;

/**
 * As an observer, owner is cast to HistoryFragment and the value must be a String; as the tab
 * strategy it titles the pager's six tabs.
 */
public final class ToastTabListener implements TabLayoutMediator.TabConfigurationStrategy, Observer {
    public final Object owner;
    @Override
    public void onChanged(Object obj) {
        Fragment fragment = (HistoryFragment) owner;
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // without a context the message is dropped
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int[] titles = {R.string.tab_today, R.string.tab_forecast_days, R.string.tab_hourly, R.string.tab_history, R.string.tab_climate, R.string.tab_map};
        tab.setText(titles[position]);
    }

    public ToastTabListener(Object fragment) {
        this.owner = fragment;
    }
}
