package app.settings;

import com.bririlor.weatherlive.model.Setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles updates to a Setting's value when triggered.
 *
 * @param setting The setting to be updated.
 */
public final class SettingUpdateHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * Captured at construction; each invocation writes to this setting's update function.
     */
    public final Setting setting;

    /**
     * Updates the setting's value with the provided number.
     *
     * @param o The new value for the setting.
     * @return Unit as no further action is needed.
     */
    @Override
    public Unit invoke(Integer o) {
        // Any Number is accepted and narrowed with intValue, so 3.7 becomes 3; a non-Number
        // argument throws ClassCastException.
        int value = ((Number) o).intValue();
        setting.getUpdate().invoke(value);
        return Unit.INSTANCE;
    }

    public SettingUpdateHandler(Setting setting) {
        super(1);
        this.setting = setting;
    }
}
