/*
 * Describes the temperature unit row of the settings list: a fixed list of scales, their localized
 * names as choices, and a callback that stores a picked position. name and values are resolved
 * once at construction, while getValue reads the current scale from the settings view model on
 * every call. values and scales share order, so a position chosen in values selects the same
 * position in scales.
 */
package app.settings;

import com.bririlor.weatherlive.model.Celsius;
import com.bririlor.weatherlive.model.Fahrenheit;
import com.bririlor.weatherlive.model.Setting;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.caldetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Temperature Setting
 */
public final class TemperatureSetting implements Setting {
    public final SettingsFragment fragment;
    /**
     * Order is the index contract with the update: 0 is Celsius and 1 is Fahrenheit.
     */
    public final List<TemperatureScale> scales;
    public final int iconResId;
    public final String name;
    public final List<String> values;
    public final Function1<Integer, Unit> update;

    @Override
    public String getValue() {
        TemperatureScale scale = SettingsFragment.getViewModel(fragment).temperatureScale.getValue();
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

    public TemperatureSetting(SettingsFragment fragment) {
        this.fragment = fragment;
        scales = CollectionsKt.listOf(new TemperatureScale[]{Celsius.INSTANCE, Fahrenheit.INSTANCE});
        iconResId = R.drawable.ic_temperature;
        name = fragment.getString(R.string.temperature);
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scales, 10));
        Iterator<TemperatureScale> iterator = scales.iterator();
        while (iterator.hasNext()) {
            list.add(fragment.getString(iterator.next().getNameResId()));
        }
        values = list;
        // Holds this so that invoke can map a chosen position to an entry of scales.
        update = new TemperatureSettingUpdate(this.fragment, this);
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
