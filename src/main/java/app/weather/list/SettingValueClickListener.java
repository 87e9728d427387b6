/*
 * Handles a tap on a value row by passing the value's index to onValueSelect and then rebinding
 * the whole list.
 */
package app.weather.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingValueClickListener implements View.OnClickListener {
    public final SettingValueAdapter adapter;
    public final int position;

    public SettingValueClickListener(SettingValueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        SettingValueAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onValueSelect.invoke(position);
        // Rebinding every row after the callback moves the check icon to whatever
        // setting.getValue() returns now.
        adapter.notifyDataSetChanged();
    }
}
