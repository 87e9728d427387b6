/*
 * Two-argument callback run when a search result is chosen in LocationSearchFragment. It adds the
 * location to the shared LocationSettings, selects and saves it when the add succeeds, and then
 * closes the dialog.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import location.Location2;
import settings.LocationSettings;
import app.weather.viewmodel.LocationsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LocationAddAction extends Lambda implements Function2 {
    public final LocationSearchFragment fragment;

    public LocationAddAction(LocationSearchFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object position) {
        Location2 location = (Location2) obj;
        ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(location, "location");
        LocationSearchFragment owner = fragment;
        LocationsViewModel viewModel = owner.getViewModel();
        LocationSettings settings = viewModel.locationSettings;
        // An unset locationSettings throws UninitializedPropertyAccessException, so this action
        // must not run before that field is assigned.
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationSettings");
            throw null;
        }

        // Selecting and saving happen only when add returns true. dismiss() runs in both
        // cases.
        if (settings.add(location)) {
            // The field is read again instead of reusing settings, and the same unset check
            // applies.
            LocationSettings current = viewModel.locationSettings;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationSettings");
                throw null;
            }
            current.select(location);
            viewModel.saveLocations();
        }

        // The dialog closes whether or not the location was added.
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
