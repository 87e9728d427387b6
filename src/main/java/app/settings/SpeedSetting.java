/*
 * Describes the wind speed unit row of the settings list: a fixed list of three scales, their
 * localized names as choices, and a callback that stores a picked position. name and values are
 * resolved once at construction, while getValue reads the current scale from the settings view
 * model on every call. values and scales share order, so a position chosen in values selects the
 * same position in scales.
 */
package app.settings;

import com.bririlor.weatherlive.model.KilometersPerHour;
import com.bririlor.weatherlive.model.MetersPerSecond;
import com.bririlor.weatherlive.model.MilesPerHour;
import com.bririlor.weatherlive.model.Setting;
import com.bririlor.weatherlive.model.SpeedScale;
import com.caldetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Speed Setting
 */
public final class SpeedSetting implements Setting {
    public final SettingsFragment fragment;
    /**
     * Order is the index contract with the update: 0 is meters per second, 1 is kilometers per
     * hour and 2 is miles per hour.
     */
    public final List<SpeedScale> scales;
    public final int iconResId;
    public final String name;
    public final List<String> values;
    public final Function1<Integer, Unit> update;

    @Override
    public String getValue() {
        SpeedScale scale = SettingsFragment.getViewModel(fragment).speedScale.getValue();
        // Stays empty while the view model holds no scale yet.
        String value = "";
        if (scale != null) {
            int nameResId = scale.getNameResId();
            String scaleName = fragment.getString(nameResId);
            if (scaleName != null) {
                value = scaleName;
            }
        }
        return value;
    }

    public SpeedSetting(SettingsFragment fragment) {
        this.fragment = fragment;
        scales = CollectionsKt.listOf(new SpeedScale[]{MetersPerSecond.INSTANCE, KilometersPerHour.INSTANCE,
                MilesPerHour.INSTANCE});
        iconResId = R.drawable.ic_wind;
        name = fragment.getString(R.string.wind);
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scales, 10));
        Iterator<SpeedScale> iterator = scales.iterator();
        while (iterator.hasNext()) {
            list.add(fragment.getString(iterator.next().getNameResId()));
        }
        values = list;
        // Holds this so that invoke can map a chosen position to an entry of scales.
        update = new SpeedSettingUpdate(this.fragment, this);
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Function1<Integer, Unit> getUpdate() {
        return update;
    }

    @Override
    public List<String> getValues() {
        return values;
    }
}
