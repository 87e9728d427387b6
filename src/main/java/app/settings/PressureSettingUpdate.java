/*
 * Maps a chosen position to a pressure scale from the owning setting, writes its id to shared
 * preferences under pressure_scale, and sets the view model's LiveData so observers react. A
 * position outside scales, such as 2 with two entries, makes get throw IndexOutOfBoundsException.
 */
package app.settings;

import android.content.SharedPreferences;

import com.bririlor.weatherlive.model.PressureScale;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.SettingsViewModel;

/**
 * Stores the pressure scale picked at the given index.
 */
public final class PressureSettingUpdate extends Lambda implements Function1 {
    public final SettingsFragment fragment;
    public final PressureSetting setting;

    public PressureSettingUpdate(SettingsFragment fragment, PressureSetting setting) {
        super(1);
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public Object invoke(Object o) {
        int value = ((Number) o).intValue();
        SettingsViewModel viewModel = SettingsFragment.getViewModel(this.fragment);
        PressureScale pressureScale = this.setting.scales.get(value);
        Intrinsics.checkNotNullParameter(pressureScale, "value");
        String id = pressureScale.getId();
        SharedPreferences.Editor edit = viewModel.preferences().edit();
        // apply writes to disk in the background, so the LiveData update below does not wait for
        // it.
        edit.putString("pressure_scale", id).apply();
        viewModel.pressureScale.setValue(pressureScale);
        return Unit.INSTANCE;
    }
}
