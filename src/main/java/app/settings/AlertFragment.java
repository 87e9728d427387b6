package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodels.ForecastViewModel;
import core.Lazy;
import functions.Function0;
import lambdas.Lambda;
import util.Lazies;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Displays weather-related alerts to the user.
 */
public final class AlertFragment extends Fragment {
    /**
     * Passed to ForecastObserver; 0 selects its alert-list branch.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolved on first use. Keyed by d0(), the same lookup BaseWeatherFragment uses, so both get
     * one ForecastViewModel when d0() returns the same owner.
     */
    public final Lazy alertViewModelLazy;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Initializes the AlertFragment.  Lazily retrieves the view model holding the alerts.
     */
    public AlertFragment() {
        super();
        final class AlertViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (ForecastViewModel) new ViewModelProvider(AlertFragment.this.d0()).get(ForecastViewModel.class);
            }

            public AlertViewModelLoader() {
                super(0);
            }
        }
        this.alertViewModelLazy = Lazies.lazy(new AlertViewModelLoader());
    }

    /**
     * Inflates the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ads.support.Checks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(com.caldetra.R.layout.fragment_alert, container, false);
        ads.support.Checks.checkExpressionValue(view, "inflater.inflate(R.layou\u2026_alert, container, false)");
        return view;
    }

    /**
     * Observes alert data and updates the UI.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ads.support.Checks.checkParameter(view, "view");
        ((ForecastViewModel)this.alertViewModelLazy.getValue()).alerts.e(this.E(), new ForecastObserver(this, DEFAULT_INDEX));
    }

    /**
     * Clears the view cache.
     */
    @Override
    public void P() {
        // Does not call super; only the view cache is cleared here.
        this.K = true;
        this.viewCache.clear();
    }
}
