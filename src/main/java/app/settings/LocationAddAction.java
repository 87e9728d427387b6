package app.settings;

import core.Empty;
import functions.Fn2;
import lambdas.BaseLambda;
import places.Location2;
import settings.LocationSettings;
import app.weather.viewmodel.LocationsViewModel;

import util.Checks;

public final class LocationAddAction extends BaseLambda implements Fn2 {
    public final LocationSearchFragment fragment;

    public LocationAddAction(LocationSearchFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object position) {
        Location2 location = (Location2) obj;
        ((Number) position).intValue();
        Checks.checkParameter(location, "location");
        LocationSearchFragment owner = fragment;
        int i = LocationSearchFragment.defaultCode;
        LocationsViewModel viewModel = owner.getViewModel();
        viewModel.getClass();
        LocationSettings settings = viewModel.locationSettings;
        if (settings == null) {
            Checks.throwUninitialized("locationSettings");
            // The throw ends the method here even if throwUninitialized were to return.
            throw null;
        }

        // Selecting and saving happen only when add returns true. q0(false, false) runs in both
        // cases.
        if (settings.add(location)) {
            // locationSettings is read and null-checked again instead of reusing settings.
            LocationSettings current = viewModel.locationSettings;
            if (current == null) {
                Checks.throwUninitialized("locationSettings");
                throw null;
            }
            current.select(location);
            viewModel.saveLocations();
        }

        fragment.q0(false, false);
        return Empty.INSTANCE;
    }
}
