package app.settings;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.weather.viewmodel.WeatherViewModel;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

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
     * Resolved on first use. Keyed by requireActivity(), the same lookup BaseWeatherFragment uses, so both get
     * one WeatherViewModel when requireActivity() returns the same owner.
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
                return new ViewModelProvider(AlertFragment.this.requireActivity()).get(WeatherViewModel.class);
            }

            public AlertViewModelLoader() {
                super(0);
            }
        }
        this.alertViewModelLazy = LazyKt.lazy(new AlertViewModelLoader());
    }

    /**
     * Inflates the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.caldetra.R.layout.fragment_alert, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026_alert, container, false)");
        return view;
    }

    /**
     * Observes alert data and updates the UI.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((WeatherViewModel)this.alertViewModelLazy.getValue()).alerts.observe(this.getViewLifecycleOwner(), new ForecastObserver(this, DEFAULT_INDEX));
    }

    /**
     * Clears the view cache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
}
