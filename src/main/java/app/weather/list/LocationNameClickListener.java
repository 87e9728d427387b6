/*
 * Handles a tap on a location row's name by passing the location and position from the last bind
 * to the adapter's onItemSelect.
 */
package app.weather.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import location.Location2;

public final class LocationNameClickListener implements View.OnClickListener {
    public final LocationAdapter adapter;
    public final Location2 location;
    public final int position;

    public LocationNameClickListener(LocationAdapter adapter, Location2 location, int position) {
        this.adapter = adapter;
        this.location = location;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        LocationAdapter adapter = this.adapter;
        Location2 location = this.location;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(location, "$location");
        // The position comes from the bind, not from the holder at click time, so it holds only
        // while the list is unchanged since that bind.
        adapter.onItemSelect.invoke(location, position);
    }


}
