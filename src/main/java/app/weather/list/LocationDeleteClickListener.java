/*
 * Handles a tap on a location row's delete button. It forwards the location and position captured
 * at bind time to the adapter's onItemDelete callback, but only when that callback is set.
 */
package app.weather.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import location.Location2;

public final class LocationDeleteClickListener implements View.OnClickListener {
    public final LocationAdapter adapter;
    public final Location2 location;
    public final int position;

    public LocationDeleteClickListener(LocationAdapter adapter, Location2 location, int position) {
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
        Function2<Location2, Integer, Boolean> onItemDelete = adapter.onItemDelete;
        // A null callback makes the tap do nothing. The returned Boolean is dropped, so this class
        // neither removes the row nor notifies the adapter.
        if (onItemDelete != null) {
            onItemDelete.invoke(location, position);
        }

    }
}
