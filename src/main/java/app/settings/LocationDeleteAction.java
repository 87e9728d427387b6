/*
 * Two-argument callback that removes a stored location from the shared LocationSettings. It saves
 * the list and returns removeAt's Boolean result to the caller.
 */
package app.settings;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import location.Location2;
import settings.LocationSettings;
import app.weather.viewmodel.LocationsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LocationDeleteAction extends Lambda implements Function2 {
    public final LocationSearchFragment fragment;

    public LocationDeleteAction(LocationSearchFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object position) {
        Location2 location = (Location2) obj;
        ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(location, "location");
        LocationSearchFragment owner = this.fragment;
        LocationsViewModel viewModel = owner.getViewModel();
        LocationSettings settings = viewModel.locationSettings;
        // Throws UninitializedPropertyAccessException while locationSettings is unset, before
        // anything is removed or saved.
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationSettings");
            throw null;
        }

        // The position is looked up with indexOf, and that index, whatever its value, goes
        // straight to removeAt.
        boolean removed = settings.removeAt(settings.locations.indexOf(location));
        // Saves whatever removeAt returned. Unlike the add and select actions, this action does
        // not call dismiss.
        viewModel.saveLocations();
        return removed;
    }
}
