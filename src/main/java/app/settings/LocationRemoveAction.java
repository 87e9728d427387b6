package app.settings;

import core.Empty;
import functions.Fn2;
import lambdas.BaseLambda;
import places.Location2;
import settings.LocationSettings;
import app.weather.viewmodel.LocationsViewModel;

import util.Checks;

public final class LocationRemoveAction extends BaseLambda implements Fn2 {
    public final LocationSearchFragment fragment;

    public LocationRemoveAction(LocationSearchFragment fragment) {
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
            throw null;
        }

        // This calls select, not a removal. The locations are saved only when select returns true.
        if (settings.select(location)) {
            viewModel.saveLocations();
        }

        // Runs whether or not anything was saved.
        fragment.q0(false, false);
        return Empty.INSTANCE;
    }
}
