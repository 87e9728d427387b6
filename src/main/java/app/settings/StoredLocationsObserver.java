/*
 * Shows saved locations. A non-empty list gets a new adapter with select and delete actions bound
 * to the fragment. The list view and its separator are then shown or hidden together through one
 * shared visibility value.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import app.weather.list.LocationAdapter;

import java.util.List;

public final class StoredLocationsObserver implements Observer {
    public final LocationSearchFragment fragment;

    public StoredLocationsObserver(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(locationSearchFragment, "this$0");
        // A null list throws a NullPointerException here; only an empty list takes the hide path.
        Intrinsics.checkNotNullExpressionValue(list, "locations");
        ViewGroup recyclerView;
        int visibility;
        if (!list.isEmpty()) {
            ((RecyclerView) locationSearchFragment.findCachedView(R.id.storedLocationsRecyclerView))
                    .setAdapter(new LocationAdapter(list, true, locationSearchFragment.requireContext(),
                            new LocationSelectAction(locationSearchFragment),
                            new LocationDeleteAction(locationSearchFragment)));
            recyclerView = (RecyclerView) locationSearchFragment.findCachedView(R.id.storedLocationsRecyclerView);
            // The separator uses the same value as the list, so both appear or vanish together.
            visibility = View.VISIBLE;
        } else {
            recyclerView = (RecyclerView) locationSearchFragment.findCachedView(R.id.storedLocationsRecyclerView);
            // When hidden, the old adapter stays attached and the view simply stops being shown.
            visibility = View.GONE;
        }
        recyclerView.setVisibility(visibility);
        locationSearchFragment.findCachedView(R.id.storedLocationsRecyclerViewSeparator).setVisibility(visibility);
    }
}
