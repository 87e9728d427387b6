/*
 * Kotlin two-argument function used as the handler when a location is picked. It checks the
 * location, selects it in the view model's LocationSettings, saves when select returns true, and
 * closes the fragment.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import location.Location2;
import settings.LocationSettings;
import app.weather.viewmodel.LocationsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LocationSelectAction extends Lambda implements Function2 {
    public final LocationSearchFragment fragment;

    public LocationSelectAction(LocationSearchFragment fragment) {
        // Declares arity 2 for Kotlin's Lambda base class.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object position) {
        Location2 location = (Location2) obj;
        ((Number) position).intValue();
        // A null location throws before any settings are touched.
        Intrinsics.checkNotNullParameter(location, "location");
        LocationSearchFragment owner = fragment;
        LocationsViewModel viewModel = owner.getViewModel();
        LocationSettings settings = viewModel.locationSettings;
        if (settings == null) {
            // An unset locationSettings throws, so nothing is selected, saved or dismissed.
            Intrinsics.throwUninitializedPropertyAccessException("locationSettings");
            throw null;
        }

        // This calls select, not a removal. The locations are saved only when select returns true.
        if (settings.select(location)) {
            viewModel.saveLocations();
        }

        // Runs whether or not anything was saved.
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
