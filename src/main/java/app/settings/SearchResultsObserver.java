/*
 * Reacts to location search results. A non-empty list gets a new adapter whose add action targets
 * the fragment, and the list and its separator are shown; any other value hides both. Null and
 * empty are handled apart: a null value hides quietly, while an empty list also shows a short
 * not-found toast.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import app.weather.list.LocationAdapter;

import java.util.List;

public final class SearchResultsObserver implements Observer {
    public final LocationSearchFragment fragment;

    public SearchResultsObserver(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(locationSearchFragment, "this$0");
        if (list != null && !list.isEmpty()) {
            ((RecyclerView) locationSearchFragment.findCachedView(R.id.searchResultRecyclerView))
                    .setAdapter(new LocationAdapter(list, false, locationSearchFragment.requireContext(),
                            new LocationAddAction(locationSearchFragment), null));
            locationSearchFragment.findCachedView(R.id.searchResultRecyclerView).setVisibility(View.VISIBLE);
            locationSearchFragment.findCachedView(R.id.searchResultRecyclerViewSeparator).setVisibility(View.VISIBLE);
        } else {
            // Hiding leaves the previous adapter attached; it is replaced on the next non-empty
            // result.
            locationSearchFragment.findCachedView(R.id.searchResultRecyclerView).setVisibility(View.GONE);
            locationSearchFragment.findCachedView(R.id.searchResultRecyclerViewSeparator).setVisibility(View.GONE);
            // An empty result (not a cleared search) gets a notice
            if (list != null) {
                Toast.makeText(locationSearchFragment.requireContext(), R.string.location_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
