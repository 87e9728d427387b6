package app.settings;

import android.content.SharedPreferences;

import com.bririlor.weatherlive.model.PressureScale;

import functions.UnaryFunction;
import core.VoidValue;
import lambdas.BaseLambda;
import util.Checks;
import app.weather.viewmodel.SettingsViewModel;

/**
 * Stores the pressure scale picked at the given index.
 */
public final class PressureSettingUpdate extends BaseLambda implements UnaryFunction {
    public final SettingsFragment $fragment;
    public final PressureSetting $setting;

    public PressureSettingUpdate(SettingsFragment fragment, PressureSetting setting) {
        super(1);
        this.$fragment = fragment;
        this.$setting = setting;
    }

    @Override
    public Object invoke(Object o) {
        // Any Number is accepted, and intValue truncates it to a picker position.
        int value = ((Number) o).intValue();
        SettingsViewModel viewModel = SettingsFragment.getViewModel(this.$fragment);
        // The position must be 0 or 1; any other value throws IndexOutOfBoundsException before
        // anything is stored.
        PressureScale pressureScale = this.$setting.scales.get(value);
        Checks.checkParameterNotNull(pressureScale, "value");
        // Stores the scale id, not the position, so the saved choice does not depend on list
        // order.
        String id = pressureScale.getId();
        SharedPreferences.Editor edit = viewModel.getPreferences().edit();
        edit.putString("pressure_scale", id).apply();
        viewModel.weatherPressureScale.j(pressureScale);
        return VoidValue.INSTANCE;
    }
}
