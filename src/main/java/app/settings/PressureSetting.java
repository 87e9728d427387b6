/*
 * Describes the pressure unit row of the settings list: a fixed list of scales, their localized
 * names as choices, and a callback that stores a picked position. name and values are resolved
 * once at construction, while getValue reads the current scale from the settings view model on
 * every call. values and scales share order, so a position chosen in values selects the same
 * position in scales.
 */
package app.settings;

import com.bririlor.weatherlive.model.InchesHg;
import com.bririlor.weatherlive.model.Pascal;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.Setting;
import com.caldetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Pressure setting
 */
public final class PressureSetting implements Setting {
    public final SettingsFragment fragment;
    /**
     * Order is the index contract with the update: 0 is Pascal and 1 is InchesHg.
     */
    public final List<PressureScale> scales;
    public final int iconResId;
    public final String name;
    public final List<String> values;
    public final Function1<Integer, Unit> update;

    @Override
    public String getValue() {
        PressureScale scale = SettingsFragment.getViewModel(fragment).pressureScale.getValue();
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

    public PressureSetting(SettingsFragment fragment) {
        this.fragment = fragment;
        scales = CollectionsKt.listOf(new PressureScale[]{Pascal.INSTANCE, InchesHg.INSTANCE});
        iconResId = R.drawable.ic_pressure;
        name = fragment.getString(R.string.pressure);
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scales, 10));
        Iterator<PressureScale> iterator = scales.iterator();
        while (iterator.hasNext()) {
            list.add(fragment.getString(iterator.next().getNameResId()));
        }
        values = list;
        // Holds this so that invoke can map a chosen position to an entry of scales.
        update = new PressureSettingUpdate(this.fragment, this);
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
