/*
 * Handles a tap on a setting row by passing the position from that row's last bind to the
 * adapter's onSettingClick callback.
 */
package app.weather.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingAdapter adapter;
    public final int position;

    public SettingClickListener(SettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        SettingAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Only the index is passed, so the receiver must look up the Setting in its own list.
        adapter.onSettingClick.invoke(position);
    }
}
