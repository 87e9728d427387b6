/*
 * Maps a chosen position to a speed scale from the owning setting, writes its id to shared
 * preferences under speed_scale, and sets the view model's LiveData so observers react. A position
 * outside scales, such as 3 with three entries, makes get throw IndexOutOfBoundsException.
 */
package app.settings;

import android.content.SharedPreferences;

import com.bririlor.weatherlive.model.SpeedScale;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.SettingsViewModel;

/**
 * Stores the speed scale picked at the given index.
 */
public final class SpeedSettingUpdate extends Lambda implements Function1 {
    public final SettingsFragment fragment;
    public final SpeedSetting setting;

    public SpeedSettingUpdate(SettingsFragment fragment, SpeedSetting setting) {
        super(1);
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public Object invoke(Object o) {
        int value = ((Number) o).intValue();
        SettingsViewModel viewModel = SettingsFragment.getViewModel(this.fragment);
        SpeedScale speedScale = this.setting.scales.get(value);
        Intrinsics.checkNotNullParameter(speedScale, "value");
        String id = speedScale.getId();
        SharedPreferences.Editor edit = viewModel.preferences().edit();
        // apply writes to disk in the background, so the LiveData update below does not wait for
        // it.
        edit.putString("speed_scale", id).apply();
        viewModel.speedScale.setValue(speedScale);
        return Unit.INSTANCE;
    }
}
