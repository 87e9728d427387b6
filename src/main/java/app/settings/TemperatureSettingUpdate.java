/*
 * Maps a chosen position to a temperature scale from the owning setting, writes its id to shared
 * preferences under temperature_scale, and sets the view model's LiveData so observers react. A
 * position outside scales, such as 2 with two entries, makes get throw IndexOutOfBoundsException.
 */
package app.settings;

import android.content.SharedPreferences;

import com.bririlor.weatherlive.model.TemperatureScale;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.SettingsViewModel;

/**
 * Stores the temperature scale picked at the given index.
 */
public final class TemperatureSettingUpdate extends Lambda implements Function1 {
    public final SettingsFragment fragment;
    public final TemperatureSetting setting;

    public TemperatureSettingUpdate(SettingsFragment fragment, TemperatureSetting setting) {
        super(1);
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public Object invoke(Object o) {
        int value = ((Number) o).intValue();
        SettingsViewModel viewModel = SettingsFragment.getViewModel(this.fragment);
        TemperatureScale temperatureScale = this.setting.scales.get(value);
        Intrinsics.checkNotNullParameter(temperatureScale, "value");
        String id = temperatureScale.getId();
        SharedPreferences.Editor edit = viewModel.preferences().edit();
        // apply writes to disk in the background, so the LiveData update below does not wait for
        // it.
        edit.putString("temperature_scale", id).apply();
        viewModel.temperatureScale.setValue(temperatureScale);
        return Unit.INSTANCE;
    }
}
