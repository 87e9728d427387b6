/*
 * Click handler that switches the HistoryFragment calendar container between VISIBLE and GONE.
 */
package app.settings;

import android.view.View;

import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarToggleListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    @Override
    public final void onClick(View view) {
        HistoryFragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A container that is VISIBLE becomes GONE, and any other state, including INVISIBLE,
        // makes it VISIBLE.
        owner.findCachedView(R.id.calendarContainer)
                .setVisibility(owner.findCachedView(R.id.calendarContainer).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public CalendarToggleListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
